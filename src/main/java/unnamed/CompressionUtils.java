/*
 * Turns strings into compressed bytes and back, either as a raw or zlib-wrapped deflate stream or
 * as a one-entry ZIP archive, and always converts text with CHARSET. The methods work in pairs:
 * deflate with inflate using the same nowrap flag, and zipToBytes with unzipToString. Failures are
 * printed and returned as null rather than thrown. A null or empty string, or null bytes, also
 * yields null.
 */
package unnamed;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.Deflater;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class CompressionUtils {

    public static byte[] deflate(String str, int level, boolean nowrap) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        byte[] data = null;
        try {
            // The output buffer is the input byte length plus a quarter of it plus 10; for a
            // 100-byte string that is 100 + 25 + 10 = 135 bytes.
            int strLen = str.getBytes(CHARSET).length;
            byte[] input = new byte[strLen + 10 + new Double(Math.ceil(strLen * 0.25F)).intValue()];
            Deflater compresser = new Deflater(level, nowrap);
            compresser.setInput(str.getBytes(CHARSET));
            compresser.finish();
            // deflate returns how many bytes it wrote into input, and copyOf keeps just those. end
            // releases the Deflater's native memory right away instead of waiting for garbage
            // collection.
            int result = compresser.deflate(input);
            compresser.end();
            data = Arrays.copyOf(input, result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * nowrap must match the value used when compressing, because it decides whether a zlib header
     * is expected. Any exception, including a DataFormatException on bad data, is caught and gives
     * null.
     */
    public static String inflate(byte[] data, int level, boolean nowrap) {
        if (data == null) {
            return null;
        }
        String resultString = null;
        try {
            // 创建解压的Inflater
            Inflater decompresser = new Inflater(nowrap);
            // 设置压缩后的数据
            decompresser.setInput(data);
            // 数组长度：就使用2955
            byte[] result = new byte[2955];
            // 实际成功解压出的字节长度
            int resultLength = decompresser.inflate(result);
            decompresser.end();
            /*
             * 将字节数组的[0,resultLength)的所有内容转换为String,即为解压后的String
             */
            resultString = new String(Arrays.copyOf(result, resultLength), CHARSET);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }


    /**
     * Writes the whole string as the single entry of a new in-memory archive.
     */
    public static byte[] zipToBytes(String inputString) {
        if (TextUtils.isEmpty(inputString)) {
            return null;
        }
        ZipOutputStream zipOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            zipOutputStream = new ZipOutputStream(byteArrayOutputStream);
            ZipEntry entry = new ZipEntry(StringDecoder.decode(new byte[]{}, new byte[]{}));
            zipOutputStream.putNextEntry(entry);
            byte[] bytes = inputString.getBytes(CHARSET);
            zipOutputStream.write(bytes);
            zipOutputStream.closeEntry();
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return null;
        } finally {
            // Closing the ZipOutputStream also finishes the archive by writing its central
            // directory into byteArrayOutputStream. toByteArray runs only after this finally
            // block, so the returned bytes form a complete ZIP.
            if (zipOutputStream != null) {
                try {
                    zipOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Reads only the first entry. getNextEntry positions the stream on it, and read returns -1 at
     * that entry's end, so any later entries are ignored. The entry name is not checked.
     */
    public static String unzipToString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        ZipInputStream zipInputStream = null;
        ByteArrayInputStream byteArrayInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        String outputString = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            byteArrayInputStream = new ByteArrayInputStream(bytes);

            zipInputStream = new ZipInputStream(byteArrayInputStream);
            ZipEntry entry = zipInputStream.getNextEntry();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = zipInputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            outputString = byteArrayOutputStream.toString(CHARSET);

        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return outputString;
    }

    /**
     * 字符串与字节互转所用的编码
     */
    public static final String CHARSET = StringDecoder.decode(new byte[]{},
            new byte[]{});
}
