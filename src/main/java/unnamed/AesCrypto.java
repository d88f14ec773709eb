/*
 * Lazily created singleton that AES-style encrypts strings to Base64 text and decrypts them back.
 * The caller supplies the key, IV, cipher transformation and key algorithm on every call. On
 * decryption failure, the error and the input are passed to the registered SdkHost service instead
 * of being thrown.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class AesCrypto {
    private static AesCrypto instance;

    private AesCrypto() {
    }

    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static AesCrypto getInstance() {
        if (instance == null) {
            instance = new AesCrypto();
        }
        return instance;
    }

    /**
     * Empty or null data yields an empty string without touching the cipher. Key and IV bytes use
     * the platform default charset, while the plaintext is encoded as UTF-8.
     */
    public String encrypt(String data, String key, String iv, String transformation, String algorithm) throws Exception {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        Cipher cipher = Cipher.getInstance(transformation);
        byte[] keyBytes = key.getBytes();
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, algorithm);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);

        byte[] encryptedData = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8.name()));

        // NO_WRAP keeps the Base64 output on one line; the trim then drops any surrounding
        // whitespace.
        byte[] encode = Base64.encode(encryptedData, Base64.NO_WRAP);
        return new String(encode, StandardCharsets.UTF_8.name()).trim();
    }

    /**
     * Returns an empty string for empty input and null when any step fails. Failures are caught
     * here, so the declared exception is not raised by this body.
     */
    public String decrypt(String base64EncodedData, String key, String iv, String transformation, String algorithm) throws Exception {
        if (TextUtils.isEmpty(base64EncodedData)) {
            return "";
        }
        try {
            // The key is encoded with a decoded charset name, unlike encrypt, which uses the
            // default charset.
            byte[] keyBytes = key.getBytes(StringDecoder.decode(new byte[]{}, new byte[]{}));
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, algorithm);
            Cipher cipher = Cipher.getInstance(transformation);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            // DEFAULT decoding also accepts wrapped Base64 input, so single-line output from
            // encrypt decodes too.
            byte[] decode = Base64.decode(base64EncodedData, Base64.DEFAULT);
            byte[] finalData = cipher.doFinal(decode);
            return new String(finalData, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            // If no SdkHost is registered, the failure is dropped silently and null is returned.
            SdkHost host = ServiceRegistry.getService(SdkHost.class);

            if (host != null) {
                try {
                    JSONObject upload = new JSONObject();
                    String msg = e.getMessage();
                    upload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), msg);
                    upload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), base64EncodedData);
                    // The upload holds the exception message and the undecryptable input under
                    // decoded keys.
                    host.saveConfig(upload);
                } catch (JSONException ignored) {
                }
            }
        }
        return null;
    }
}
