/*
 * Converts text to Base64 of its QuickLz-compressed bytes and back. Both directions use a charset
 * name supplied by StringDecoder.
 */
package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Codec {
    public static String encodeBase64(String input) {
        try {
            // If that charset name is unsupported, the method prints the stack trace and returns
            // null instead of throwing.
            byte[] data = input.getBytes(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            return Base64.encodeToString(compress(data), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decodeBase64(String encoded) {
        try {
            // Decoding reverses the encoding steps: Base64 first, then decompression, then bytes
            // back to text.
            byte[] compressed = Base64.decode(encoded, Base64.DEFAULT);
            byte[] decoded = decompress(compressed);
            return new String(decoded, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] decompress(byte[] data) {
        return QuickLz.decompress(data);
    }

    public static byte[] compress(byte[] data) {
        // QuickLz is called with level 1 here.
        return QuickLz.compress(data, 1);
    }

    /**
     * Decodes a fixed sample string and prints the result.
     */
    public static void main(String[] args) {
        // 示例使用
        String encoded = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
        System.out.println(decodeBase64(encoded));
    }
}
