/*
 * Verification has two steps: generatePublicKey turns the base64 text into an RSA key, then verify
 * checks the base64 signature over the data's bytes with SHA1withRSA. Most failures return false,
 * but a key that will not decode throws IOException and a missing algorithm throws
 * RuntimeException, so callers must handle both.
 */
package com.garvitia.android.manager.util;

import android.text.TextUtils;
import android.util.Base64;

import com.garvitia.android.common.ILog;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that a purchase's data was signed by Google Play with the key whose public half is the
 * app's base64 X.509 key (R.string.google_base_64_encoded_public_key). Any empty input fails, so
 * with an empty key no purchase passes.
 */
public class GoogleWalletSecurity {
    private static final String TAG = "Indo.GWS";
    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        // TextUtils.isEmpty is true for null as well as "", so null inputs return false here
        // instead of throwing.
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            ILog.e(TAG, "Purchase verification failed: missing data.");
            return false;
        }
        PublicKey key = generatePublicKey(base64PublicKey);
        return verify(key, signedData, signature);
    }

    /**
     * A key that is not valid base64 X.509 throws IOException.
     */
    private static PublicKey generatePublicKey(String encodedPublicKey) throws IOException {
        try {
            // Bad base64 makes decode throw IllegalArgumentException, which is caught below and
            // turned into IOException together with the key-spec errors.
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // An absent RSA algorithm is rethrown unchecked rather than reported as a failed
            // check.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException | IllegalArgumentException e) {
            throw new IOException("Invalid key specification: " + e);
        }
    }

    private static boolean verify(PublicKey publicKey, String signedData, String signature) {
        byte[] signatureBytes;
        try {
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            ILog.e(TAG, "Base64 decoding failed.");
            return false;
        }
        try {
            Signature signatureAlgorithm = Signature.getInstance(SIGNATURE_ALGORITHM);
            signatureAlgorithm.initVerify(publicKey);
            signatureAlgorithm.update(signedData.getBytes());
            // verify returns false for a signature that does not match and throws
            // SignatureException for malformed signature bytes; both lead to false.
            if (!signatureAlgorithm.verify(signatureBytes)) {
                ILog.e(TAG, "Signature verification failed.");
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            ILog.e(TAG, "Invalid key specification.");
        } catch (SignatureException e) {
            ILog.e(TAG, "Signature exception.");
        }
        // Reached only after an InvalidKeyException or a SignatureException was logged.
        return false;
    }
}
