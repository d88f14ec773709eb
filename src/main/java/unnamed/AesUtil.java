/*
 * Encrypts and decrypts strings with javax.crypto. encrypt returns Base64 text and decrypt takes
 * Base64 text. The key and IV strings each pass through padOrTruncate before use.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    // 补齐或截断到 16 位
    private static String padOrTruncate(String input) {
        // The difference from 16 picks the branch: a 10-character input gives -6, so the filler is
        // prepended six times before the input.
        int targetLength = 16;
        int padding = input.length() - targetLength;

        if (padding < 0) {
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < -padding; j++) sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(input);
            return sb.toString();
        } else if (padding > 0) {
            // Long inputs keep only their first 16 characters, so a 20-character key loses its
            // last four.
            return input.substring(0, targetLength);
        }

        return input;
    }

    public static String encrypt(String data, String skey, String itest) throws Exception {
        String ivStr = padOrTruncate(itest);
        String keyStr = padOrTruncate(skey);

        SecretKeySpec secretKeySpec = new SecretKeySpec(keyStr.getBytes(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // getBytes() here uses the platform default charset, while the data below is encoded as
        // UTF-8.
        IvParameterSpec ivParameterSpec = new IvParameterSpec(ivStr.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
        byte[] encryptedBytes = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));

        // NO_WRAP keeps the Base64 result on a single line with no trailing newline.
        return new String(Base64.encode(encryptedBytes, Base64.NO_WRAP), StandardCharsets.UTF_8).trim();
    }

    public static String decrypt(String data, String skey, String itest) throws Exception {
        String param3Str = padOrTruncate(itest);
        String keyStr = padOrTruncate(skey);

        SecretKeySpec secretKeySpec = new SecretKeySpec(keyStr.getBytes(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));

        IvParameterSpec ivParameterSpec = new IvParameterSpec(param3Str.getBytes());

        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);

        // DEFAULT decoding tolerates line breaks in the input; malformed Base64 makes
        // Base64.decode throw IllegalArgumentException before any decryption.
        byte[] decodedBytes = Base64.decode(data, Base64.DEFAULT);
        byte[] decryptedBytes = cipher.doFinal(decodedBytes);

        return new String(decryptedBytes, StandardCharsets.UTF_8);
    }

}
