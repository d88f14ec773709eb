/*
 * Computes message digests of strings and files and returns them as hex text. The algorithm name
 * comes from StringDecoder.decode at each call. hashString hashes the string's bytes and encodes
 * each byte with toHex and toHexPair, using the hexDigits table. hashFile memory-maps the file,
 * digests it, and formats the result as zero-padded lowercase hex. Both methods print any
 * exception rather than throwing it. hashFile then returns null; hashString returns whatever
 * result held at that point.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class HashUtils3 {

    private static final String[] hexDigits = {};

    public static String hashString(String sourceStr) {
        String result = null;
        try {
            result = new String(sourceStr);
            // If getInstance or digest throws, result still holds the copy of sourceStr, so the
            // unhashed input is returned. A null sourceStr fails on the line above and gives null.
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // getBytes() uses the platform default charset, so non-ASCII text can hash differently
            // under different defaults.
            byte bytes[] = digest.digest(result.getBytes());
            result = HashUtils3.toHex(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String toHexPair(byte b) {
        // Java bytes are signed, so adding 256 maps -128..-1 to 128..255. For example, byte -1
        // becomes 255, giving d1 = 15 and d2 = 15. Every index therefore falls in 0..15.
        int value = b;
        if (value < 0) {
            value += 256;
        }
        int d1 = value / 16;
        int d2 = value % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    public static String hashFile(File file) {
        FileInputStream fileInputStream = null;
        try {

            fileInputStream = new FileInputStream(file);
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The whole file is mapped read-only, sized by file.length() at this moment.
            MappedByteBuffer byteBuffer = fileInputStream.getChannel()
                    .map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            messageDigest.update(byteBuffer);
            // Signum 1 keeps the value non-negative. The width of two characters per digest byte
            // restores leading zeros that BigInteger drops; a 16-byte digest formats with "%032x".
            BigInteger bigInt = new BigInteger(1, messageDigest.digest());
            return String.format("%0" + messageDigest.getDigestLength() * 2 + "x", bigInt);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on both the success and the failure path.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static String toHex(byte[] byteArray) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            resultSb.append(toHexPair(byteArray[i]));
        }
        return resultSb.toString();
    }
}
