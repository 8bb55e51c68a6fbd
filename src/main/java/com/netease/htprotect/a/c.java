/*
 * Loads a native library by name, first through the system loader and, if that throws
 * UnsatisfiedLinkError, by copying the matching entry out of the installed APK into the app's
 * private lib directory and loading that file by absolute path. The public method a drives the
 * flow. getLibFile gives both a and extractLibrary the same target file. extractLibrary opens the
 * APK as a zip, picks an entry for the device ABI and writes it with copy, using closeQuietly on
 * the streams. The only thing carried between calls is the extracted file on disk.
 */
package com.netease.htprotect.a;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class c {
    /**
     * Size of the chunk moved per read/write in copy.
     */
    private static final int BUFFER_SIZE = 4096;
    private static final String LIB_DIR = "lib";
    /**
     * Bounds both the attempts to open the APK and the attempts to write the extracted library.
     */
    private static final int MAX_TRIES = 5;

    /**
     * Unchecked, so it escapes a, which only catches UnsatisfiedLinkError, when the APK has no
     * entry for any supported ABI.
     */
    private static class MissingLibraryException extends RuntimeException {
        public MissingLibraryException(String message) {
            super(message);
        }
    }

    private c() {
    }

    private static File getLibDir(Context context) {
        return context.getDir(LIB_DIR, Context.MODE_PRIVATE);
    }

    // Falls back to a copy extracted from the APK when the system loader can't find the library.
    public static void a(Context ctx, String libName) {
        // A null context or empty name makes the call a silent no-op.
        if (ctx != null && !TextUtils.isEmpty(libName)) {
            try {
                System.loadLibrary(libName);
            } catch (UnsatisfiedLinkError e) {
                File libFile = getLibFile(ctx, libName);
                // If extraction gives up without writing the file, the following System.load
                // throws UnsatisfiedLinkError, which is not caught here.
                extractLibrary(ctx, libName);
                System.load(libFile.getAbsolutePath());
            }
        }
    }

    /**
     * Swallows the close failure so it cannot replace the outcome of the copy that preceded it.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Reads until -1 marks end of stream; neither stream is closed here, the caller owns both.
     */
    private static void copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buf = new byte[BUFFER_SIZE];
        while (true) {
            int len = inputStream.read(buf);
            if (len != -1) {
                outputStream.write(buf, 0, len);
            } else {
                return;
            }
        }
    }

    private static File getLibFile(Context ctx, String libName) {
        // mapLibraryName adds the platform prefix and suffix, so "foo" becomes "libfoo.so" under
        // the private lib directory.
        return new File(getLibDir(ctx), System.mapLibraryName(libName));
    }

    // Copies the library built for the device ABI out of the APK into the private lib directory.
    private static void extractLibrary(Context ctx, String libName) {
        ZipFile sourceApk = null;
        ApplicationInfo appInfo = ctx.getApplicationInfo();
        // If all five opens fail the method returns without throwing, leaving the load to fail in
        // the caller.
        int i = 0;
        while (i < MAX_TRIES) {
            try {
                sourceApk = new ZipFile(new File(appInfo.sourceDir), ZipFile.OPEN_READ);
                break;
            } catch (IOException e) {
                i++;
            }
        }
        if (sourceApk == null) {
            return;
        }
        try {
            // Reuses i as the write-attempt counter; a failed create or copy skips to the next
            // pass, which looks the entry up again.
            for (i = 0; i < MAX_TRIES; i++) {
                ZipEntry libZipEntry = null;
                String libEntryName = null;
                // Before Lollipop, or with an empty SUPPORTED_ABIS, only the single CPU_ABI path
                // is tried, e.g. "lib/arm64-v8a/libfoo.so".
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Build.SUPPORTED_ABIS.length <= 0) {
                    libEntryName = "lib/" + Build.CPU_ABI + "/" + System.mapLibraryName(libName);
                    libZipEntry = sourceApk.getEntry(libEntryName);
                } else {
                    String[] supportAbiList = Build.SUPPORTED_ABIS;
                    int abiNums = supportAbiList.length;
                    int j = 0;
                    // SUPPORTED_ABIS is walked in its listed order and the first ABI with an entry
                    // wins.
                    while (j < abiNums) {
                        libEntryName = "lib/" + supportAbiList[j] + "/" + System.mapLibraryName(libName);
                        libZipEntry = sourceApk.getEntry(libEntryName);
                        if (libZipEntry != null) {
                            break;
                        }
                        j++;
                    }
                }
                // A missing entry is not retried; the exception message is the last path tried.
                if (libZipEntry == null) {
                    if (libEntryName != null) {
                        throw new MissingLibraryException(libEntryName);
                    }
                    throw new MissingLibraryException(libName);
                }
                File libFile = getLibFile(ctx, libName);
                // Removes any earlier copy so createNewFile can succeed; if it still returns false
                // or throws, the pass is retried.
                libFile.delete();
                try {
                    if (!libFile.createNewFile()) {
                        continue;
                    }
                } catch (IOException e) {
                    continue;
                }
                InputStream inStream = null;
                OutputStream outStream = null;
                try {
                    inStream = sourceApk.getInputStream(libZipEntry);
                    outStream = new FileOutputStream(libFile);
                    copy(inStream, outStream);
                } catch (IOException e) {
                    continue;
                } finally {
                    closeQuietly(inStream);
                    closeQuietly(outStream);
                }
                // Readable and executable by everyone, writable only by the owner, since
                // setWritable(true) defaults to owner-only.
                libFile.setReadable(true, false);
                libFile.setExecutable(true, false);
                libFile.setWritable(true);
                break;
            }
        } finally {
            // The zip is closed on success, after exhausted retries, and when
            // MissingLibraryException is thrown.
            try {
                sourceApk.close();
            } catch (IOException e) {
            }
        }
    }
}
