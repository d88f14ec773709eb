package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 读取APK中的渠道块：zip注释末尾 = JSON + 长度(2字节) + 标记
 */
public final class ApkFileParser {

    private static final int EOCD_SIZE = 22;

    private ApkFileParser() {
    }

    /**
     * 渠道块的全部字段
     */
    public static Map<String, String> readMap(File apkFile) {
        try {
            JSONObject json = new JSONObject(readBlock(apkFile));
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 渠道及其余字段(JSON)
     */
    public static ChannelInfo readInfo(File apkFile) {
        Map<String, String> map = readMap(apkFile);
        if (map == null) {
            return null;
        }
        String channel = map.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return channel == null ? null : new ChannelInfo(channel, new JSONObject(map).toString());
    }

    private static String readBlock(File apkFile) throws Exception {
        byte[] magic = StringDecoder.decode(new byte[]{}, new byte[]{}).getBytes(StandardCharsets.UTF_8);
        try (RandomAccessFile file = new RandomAccessFile(apkFile, "r")) {
            long length = file.length();
            for (long pos = length - EOCD_SIZE; pos >= 0 && pos >= length - EOCD_SIZE - 0xFFFF; pos--) {
                file.seek(pos);
                if (Integer.reverseBytes(file.readInt()) != 0x06054b50) {
                    continue;
                }
                file.seek(pos + EOCD_SIZE - 2);
                int commentLength = Short.reverseBytes(file.readShort()) & 0xFFFF;
                if (pos + EOCD_SIZE + commentLength != length) {
                    continue;
                }
                byte[] comment = new byte[commentLength];
                file.readFully(comment);
                int end = commentLength - magic.length;
                if (end < 2 || !new String(comment, end, magic.length, StandardCharsets.UTF_8).equals(new String(magic, StandardCharsets.UTF_8))) {
                    return null;
                }
                int size = (comment[end - 2] & 0xFF) | (comment[end - 1] & 0xFF) << 8;
                return size > end - 2 ? null : new String(comment, end - 2 - size, size, StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
