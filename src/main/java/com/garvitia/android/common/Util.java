/*
 * Static helpers for an Android app: dp/px conversion, storing strings in a per-package folder on
 * external storage, saving and loading PNG bitmaps in the app's private "images" directory,
 * permission requests, HTTP response checking, URL and SMS helpers, and an MD5 hex digest. Stored
 * strings pass through encrypt and decrypt. encrypt AES/CBC-encrypts the text, appends
 * mMaxAddSecurityLen random characters and Base64-encodes the result. decrypt Base64-decodes,
 * drops that many trailing bytes and decrypts the rest. When CfgIsdk.f_disableReadFilePermanent is
 * set, most storage helpers and the storage-permission helper return a failure value at once. Only
 * readFileFromRawDirectory is an instance method.
 */
package com.garvitia.android.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.garvitia.android.R;

import custom.CfgIsdk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@SuppressWarnings("deprecation")
public class Util {

    /**
     * convert px to dp
     *
     * @param context
     * @param px
     * @return dp
     */
    public static float pxToDp(Context context, float px) {
        Resources r = context.getResources();
        // Divides by the display density, so 48 px on a screen with density 2.0 gives 24 dp.
        return px / r.getDisplayMetrics().density;
    }

    /**
     * convert dp to px
     *
     * @param context
     * @param dp
     * @return px
     */
    public static float dpToPx(Context context, float dp) {
        Resources r = context.getResources();
        // Multiplies by the display density, so 24 dp at density 3.0 gives 72 px.
        return dp * r.getDisplayMetrics().density;
    }

    private static final String TAG = "Indo.Util";

    /**
     * genCipher uses the UTF-8 bytes of this string as the AES key, so its byte length must be a
     * valid AES key size (16, 24 or 32), or cipher init throws.
     */
    private static final String mKey = "YOUR_AES_KEY_16B";
    /**
     * Sets how many filler characters encrypt appends and decrypt strips, so both must use this
     * same value. Every character in mCharacters is ASCII, so the filler encodes to exactly this
     * many UTF-8 bytes, which lets decrypt cut by a byte count.
     */
    private static final int mMaxAddSecurityLen = 16;
    /**
     * Alphabet that genRandomKey draws filler characters from. All of these characters are
     * single-byte in UTF-8.
     */
    private static final char[] mCharacters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789@#$%^&*()_-=+<>,.:;|{}[]".toCharArray();

    /**
     * Sizes the buffer from available() and fills it with a single read. It then copies the bytes
     * through a ByteArrayOutputStream and decodes them with the platform default charset.
     */
    public String readFileFromRawDirectory(Activity activity, int resourceId) {
        InputStream iS = activity.getResources().openRawResource(resourceId);
        ByteArrayOutputStream bO = null;
        try {
            byte[] buffer = new byte[iS.available()];
            iS.read(buffer);
            bO = new ByteArrayOutputStream();
            bO.write(buffer);
            bO.close();
            iS.close();
        } catch (IOException e) {
            ILog.e(TAG, String.format("readFileFromRawDirectory - Exception Raised: %s", e.toString()));
        }

        return bO.toString();
    }

    /**
     * Writes the encrypted form of data to <external storage>/<package name>/<filename>. override
     * is passed as FileOutputStream's append flag, so true appends to an existing file and false
     * replaces it. Returns false when file access is disabled or any step throws, and true
     * otherwise.
     */
    public static boolean saveToExternalStorage(Activity activity, String filename, String data, boolean override) {
        if(CfgIsdk.f_disableReadFilePermanent){
            return false;
        }

        ILog.d(TAG, "saveToExternalStorage: " + filename);

        FileOutputStream fos = null;
        final String packageName = activity.getApplicationContext().getPackageName();

        try {
            File dir = new File(String.format("%s/%s", Environment.getExternalStorageDirectory(), packageName));
            // Creates the package folder if it is absent. The result is not checked; a folder that
            // cannot be made surfaces as an exception from the stream constructor and is reported
            // as false.
            dir.mkdirs();

            File jsonFile = new File(dir, filename);

            fos = new FileOutputStream(jsonFile, override);
            // If encrypt fails it returns null, and the getBytes call below then throws
            // NullPointerException. The catch block turns that into a false return.
            String encrypted = encrypt(data, mKey);

            fos.write(encrypted.getBytes("UTF-8"));
            fos.close();
        } catch (Exception e) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception we) {
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Reads back a file written by saveToExternalStorage from the same package folder and returns
     * decrypt's result. Returns "" when file access is disabled or reading throws, and null when
     * the read succeeds but decryption fails.
     */
    public static String loadFromExternalStorage(Activity activity, String filename) {
        if(CfgIsdk.f_disableReadFilePermanent){
            return "";
        }

        List<String> loadedJsons = new ArrayList<String>();

        final String packageName = activity.getApplicationContext().getPackageName();

        FileInputStream fis = null;
        try {
            String path = String.format("%s/%s", Environment.getExternalStorageDirectory().getAbsolutePath(), packageName);
            File jsonFile = new File(path, filename);
            fis = new FileInputStream(jsonFile);
            int mLength = 256;
            byte[] mBuffer = new byte[mLength];

            String jsonRet = "";
            int byteRead;
            // Each read takes at most 255 bytes, one less than the buffer, and each chunk is
            // decoded on its own. Stored files hold Base64 ASCII, so decoding per chunk gives the
            // same text as decoding the whole file.
            while ((byteRead = fis.read(mBuffer, 0, mBuffer.length - 1)) != -1) {
                jsonRet += new String(mBuffer, 0, byteRead);
            }
            fis.close();
            return decrypt(jsonRet, mKey);

        } catch (Exception e) {
            ILog.e(TAG, String.format("loadFromExternalStorage - Exception Raised: %s", e.toString()));
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception we) {
                }
            }
        }

        return "";
    }

    /**
     * Same steps and results as loadFromExternalStorage, but with no
     * CfgIsdk.f_disableReadFilePermanent check, so it reads even while file access is disabled.
     */
    public static String loadFromExternalStorageByPass(Activity activity, String filename) {
        List<String> loadedJsons = new ArrayList<String>();

        final String packageName = activity.getApplicationContext().getPackageName();

        FileInputStream fis = null;
        try {
            String path = String.format("%s/%s", Environment.getExternalStorageDirectory().getAbsolutePath(), packageName);
            File jsonFile = new File(path, filename);
            fis = new FileInputStream(jsonFile);
            int mLength = 256;
            byte[] mBuffer = new byte[mLength];

            String jsonRet = "";
            int byteRead;
            while ((byteRead = fis.read(mBuffer, 0, mBuffer.length - 1)) != -1) {
                jsonRet += new String(mBuffer, 0, byteRead);
            }
            fis.close();
            return decrypt(jsonRet, mKey);

        } catch (Exception e) {
            ILog.e(TAG, String.format("loadFromExternalStorage - Exception Raised: %s", e.toString()));
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception we) {
                }
            }
        }

        return "";
    }

    private static Cipher genCipher(int mode, String key) throws Exception {
        // Every call uses the same IV of 16 zero bytes, so encrypt and decrypt agree without
        // storing an IV next to the data.
        final IvParameterSpec iv = new IvParameterSpec(new byte[16]);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes("UTF-8"), "AES");

        cipher.init(mode, secretKey, iv);
        return cipher;
    }

    /**
     * Example: a 20-byte UTF-8 text pads to 32 bytes of ciphertext; 16 filler bytes make 48 bytes,
     * which Base64 turns into 64 characters. Returns null if any step throws.
     */
    private static String encrypt(String data, String key) {
        try {
            Cipher cipher = genCipher(Cipher.ENCRYPT_MODE, key);
            byte[] encrypted = cipher.doFinal(data.getBytes("UTF-8"));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.write(encrypted);
            // random filler appended after the ciphertext; stripped again in decrypt
            String randomFiller = genRandomKey();
            baos.write(randomFiller.getBytes("UTF-8"));
            // Flag 0 is Base64.DEFAULT, which adds line breaks to long output. Base64.decode with
            // the same flag accepts them.
            return Base64.encodeToString(baos.toByteArray(), 0);
        } catch (Exception e) {
            ILog.e(TAG, "Failed to encrypt string: " + e.toString());
        }
        return null;
    }

    private static String decrypt(String data, String key) {
        try {
            byte[] rawData = Base64.decode(data.getBytes("UTF-8"), 0);
            // Drops the trailing filler: from 48 decoded bytes, the first 32 are decrypted. Input
            // shorter than 16 bytes makes copyOfRange throw, and the method returns null.
            byte[] encrypted = Arrays.copyOfRange(rawData, 0, rawData.length - mMaxAddSecurityLen);
            Cipher cipher = genCipher(Cipher.DECRYPT_MODE, key);

            return new String(cipher.doFinal(encrypted), "UTF-8");
        } catch (Exception e) {
            ILog.e(TAG, "Failed to decrypt string: " + e.toString());
        }
        return null;
    }
    
    private static String genRandomKey() {
        // Seeded with the current time, so two calls in the same millisecond give the same filler.
        // decrypt discards the filler, so only its length matters.
        Random rand = new Random(System.currentTimeMillis());
        StringBuilder sb = new StringBuilder();
        int mLengthCharacter = mCharacters.length;

        for (int i = 0; i < mMaxAddSecurityLen; i++) {
            // Maps each random int onto an index into mCharacters with abs and modulo.
            int index = Math.abs(rand.nextInt()) % mLengthCharacter;
            char c = mCharacters[index];
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Returns a failure message when the status code is negative or the body is null, and null
     * when the response is accepted, so any status of 0 or more with a body passes. The flag
     * checks run in order and later ones win: with both f_cn_translation and f_garvitia_thailand
     * set, the Thailand string is used.
     */
    public static String validateResponse(Activity activity, int statusCode, byte[] response) {
        ILog.d(TAG, "validateResponse");

        int defStringResource = R.string.connection_failed;
        if (CfgIsdk.f_cn_translation) {
            defStringResource = R.string.connection_failed_cn;
        }
        if (CfgIsdk.f_russian_translation_ifun) {
            defStringResource = R.string.connection_failed_trus;
        }
        if (CfgIsdk.f_garvitia_thailand) {
            defStringResource = R.string.connection_failed_thailand;
        }

        if (statusCode < 0) {
            ILog.e(TAG, "Invalid HTTP status code: " + statusCode);
            return activity.getString(defStringResource);
        }

        if (response == null) {
            ILog.e(TAG, "HTTP response content is empty");
            return activity.getString(defStringResource);
        }

        // Logs the body decoded with the platform default charset.
        ILog.d(TAG, "Response body: " + new String(response));

        return null;
    }

    /**
     * Returns null on IOException. Otherwise it returns whatever decodeStream produces, which is
     * null for data that is not an image.
     */
    public static Bitmap getBitmapFromURL(String url) {
        try {
            ILog.d(TAG, "getBitmapFromURL: " + url);
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoInput(true);
            conn.connect();

            InputStream input = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            return bitmap;
        } catch (IOException e) {
            ILog.e(TAG, e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already granted. Otherwise it requests the
     * permission on API 23 and above and returns false, so the caller must wait for the permission
     * result carrying permission_code.
     */
    public static boolean askingForStoragePermissions(Activity activity, int permission_code) {
        ILog.d(TAG, "askingForStoragePermissions");
        if(CfgIsdk.f_disableReadFilePermanent){
            return false;
        }

        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (!isPermissionGranted(activity, permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(
                        activity, new String[]{permission}, permission_code);
            }
            return false;
        }
        return true;
    }

    /**
     * Requests each ungranted permission in its own requestPermissions call, all under the same
     * request code. It returns true whether or not anything is granted.
     */
    public static boolean askingForPermissions(Activity activity, String[] permissions, int permission_code) {
        ILog.d(TAG, "askingForPermissions");

        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (!isPermissionGranted(activity, permission)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(
                            activity, new String[]{permission}, permission_code);
                }
            }
        }
        return true;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void composeSmsMessage(Activity activity, String phone, String message) {
        ILog.d(TAG, "composeSmsMessage");

        // The smsto URI plus the sms_body extra opens a messaging app with the number and text
        // filled in. startActivity throws ActivityNotFoundException if no app handles it.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        sendIntent.putExtra("sms_body", message);
        activity.startActivity(sendIntent);
    }

    /**
     * Takes the text after the last slash, ending at the last dot only if that dot comes after the
     * slash. "img/icons/photo.png" gives "photo", and "v1.2/readme" gives "readme". With no slash
     * the start index is 0.
     */
    public static String getFileNameFromUrl(String url) {
        int lastIndexOfSlash = url.lastIndexOf("/");
        int lastIndexOfDot = url.lastIndexOf(".");
        int end = (lastIndexOfDot <= lastIndexOfSlash) ? url.length() : lastIndexOfDot;
        return url.substring(lastIndexOfSlash + 1, end);
    }

    /**
     * Writes image as PNG to the private images directory; the quality value 100 is ignored for
     * PNG. Returns the directory path, not the file path, even if writing failed, and "" when file
     * access is disabled. loadImageFromStorage finds the file again from the same directory and
     * filename.
     */
    public static String saveToInternalStorage(Activity activity, String filename, Bitmap image) {

        if(CfgIsdk.f_disableReadFilePermanent){
            return "";
        }

        ContextWrapper cw = new ContextWrapper(activity.getApplicationContext());
        // private directory "app_images" inside the app's data directory
        File directory = cw.getDir("images", Context.MODE_PRIVATE);

        File mypath = new File(directory, filename);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            ILog.d(TAG, "saving image to: " + mypath.getAbsolutePath());
            image.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            ILog.e(TAG, e.getLocalizedMessage());
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                ILog.e(TAG, e.getLocalizedMessage());
            }
        }
        return directory.getAbsolutePath();
    }

    /**
     * Returns null when file access is disabled, the file is missing or reading throws, and
     * decodeStream's result otherwise.
     */
    public static Bitmap loadImageFromStorage(Activity activity, String filename) {

        if(CfgIsdk.f_disableReadFilePermanent){
            return null;
        }

        try {
            ContextWrapper cw = new ContextWrapper(activity.getApplicationContext());
            // private directory "app_images" inside the app's data directory
            File directory = cw.getDir("images", Context.MODE_PRIVATE);

            File f = new File(directory, filename);
            ILog.d(TAG, "load image from: " + f.getAbsolutePath());
            FileInputStream fis = new FileInputStream(f);
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
            return bitmap;
        } catch (IOException e) {
            ILog.e(TAG, e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Hashes the bytes of plain in the platform default charset and returns 32 lowercase hex
     * characters, or null if MD5 is unavailable.
     */
    public static String MD5(String plain) {
        try {
            ILog.d(TAG, "MD5 Plain: " + plain);
            MessageDigest mD  = MessageDigest.getInstance("MD5");
            byte[] digest = mD.digest(plain.getBytes());
            StringBuffer sB = new StringBuffer();
            for (int i = 0; i < digest.length; ++i) {
                // ORing in 0x100 forces three hex digits so substring(1, 3) keeps a leading zero.
                // Byte 0x0A becomes 0x10A, giving "10a" and then "0a".
                sB.append(Integer.toHexString((digest[i] & 0xFF) | 0x100).substring(1, 3));
            }
            return sB.toString();
        } catch (NoSuchAlgorithmException e) {
            ILog.e(TAG, e.getLocalizedMessage());
        }
        return null;
    }

}
