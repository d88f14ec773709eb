/*
 * Returns the text after a start marker, cut at an end marker when one lies past the start and
 * left open otherwise; returns null when the start marker is absent.
 */
package unnamed;

/**
 * 字符串抽取类
 */
public class TextExtractor {

    /**
     * 提取起止标记之间的内容
     *
     * @param body 字符串
     * @return 提取出来的内容，未找到起始标记时返回null
     */
    public static String extractBetween(final String body) {
        int startIndex = body.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (startIndex != -1) {
            // The end marker is searched from the beginning of the body, so it may be found before
            // the start marker.
            int endIndex1 = body.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (endIndex1 != -1) {
                // Content is taken to begin six characters after the start marker's index.
                int targetStart = startIndex + 6;
                if (targetStart < endIndex1) {
                    return body.substring(targetStart, endIndex1);
                }
                // If the first end marker is at or before the content start, the last end marker
                // is tried instead.
                int endIndex2 = body.lastIndexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (endIndex2 != -1 && targetStart < endIndex2) {
                    return body.substring(targetStart, endIndex2);
                }
            }
            return body.substring(startIndex + 6);
        }
        return null;
    }

}
