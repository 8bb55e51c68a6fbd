/*
 * Checks that c.a(Context, String), when asked for a library, copies it out of the app's APK
 * before loading it. The app's sourceDir is pointed at a temporary zip that holds
 * lib/arm64-v8a/libhtptest.so, and the device's ABI is set to match, so c.a should write that
 * entry into the app's "lib" directory, replacing any file already there. The bytes are not a real
 * library, so loading ends in UnsatisfiedLinkError, and the test then compares the copied file
 * with the zip entry. The custom runner keeps class c out of Robolectric's instrumentation.
 */
package com.netease.htprotect.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(cTest.RealLoadLibrary.class)
public class cTest {

    /** Robolectric turns System.loadLibrary into a no-op; this runner leaves the loader's class as it is. */
    public static class RealLoadLibrary extends RobolectricTestRunner {
        public RealLoadLibrary(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // Starts from the default configuration and only adds the exclusion of class c.
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotInstrumentClass("com.netease.htprotect.a.c").build();
        }
    }

    @Test
    public void aLibraryTheSystemCannotFindIsCopiedOutOfTheApk() throws Exception {
        // Null means no earlier copy exists before c.a runs.
        copiesTheApksLibraryOver(null);
    }

    @Test
    public void aCopyLeftFromAnEarlierInstallIsReplaced() throws Exception {
        // The earlier bytes differ from the library bytes, so the final comparison proves the file
        // was overwritten.
        copiesTheApksLibraryOver("an older or cut-off copy".getBytes("UTF-8"));
    }

    private void copiesTheApksLibraryOver(byte[] earlier) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        if (earlier != null) {
            Files.write(new File(ctx.getDir("lib", 0), "libhtptest.so").toPath(), earlier);
        }
        // The only supported ABI matches the entry's directory, lib/arm64-v8a/, in the zip.
        ShadowBuild.setSupportedAbis(new String[]{"arm64-v8a"});
        byte[] lib = "not really a library".getBytes("UTF-8");
        File apk = File.createTempFile("app", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("lib/arm64-v8a/libhtptest.so"));
            zip.write(lib);
        }
        // c.a finds the APK through sourceDir, so this makes it read the temporary zip.
        ctx.getApplicationInfo().sourceDir = apk.getAbsolutePath();
        try {
            c.a(ctx, "htptest");
            // Reaching this line means c.a loaded non-library bytes, which the test treats as a
            // failure.
            fail("a non-ELF file cannot load");
        } catch (UnsatisfiedLinkError expected) {
            // the copy was made, then refused by the system loader
        }
        // The copy in the app's "lib" directory must hold exactly the zip entry's bytes.
        assertArrayEquals(lib, Files.readAllBytes(new File(ctx.getDir("lib", 0), "libhtptest.so").toPath()));
    }
}
