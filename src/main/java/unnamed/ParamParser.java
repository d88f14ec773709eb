/*
 * Reads a string map into fields: three values are picked by exact key match. valueB is then split
 * on a separator, and each part that starts with a known prefix becomes a segment with that prefix
 * stripped and, optionally, its first and last characters trimmed. A null map leaves every field
 * null. A non-null map must contain the valueB key, or the split throws NullPointerException.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public class ParamParser {
    private String segmentA;
    private String valueA;
    private String segmentB;
    private String segmentC;
    private String valueB, valueC;
    private String segmentD;

    public ParamParser(Map<String, String> map, boolean removePrefixASuffix) {
        if (map == null) {
            return;
        }
        String key;
        // Each key is compared with three decoded names, and the first match wins through
        // continue.
        for (Object o : map.keySet()) {
            key = (String) o;
            if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                valueA = map.get(key);
                continue;
            }
            if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                valueB = map.get(key);
                continue;
            }
            if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                valueC = map.get(key);
            }
        }
        String[] dataArray = valueB.split(StringDecoder.decode(new byte[]{11}, new byte[]{}));
        // If several parts share a prefix, the last one wins; parts that match no prefix are
        // ignored. The else-if order settles the match when one prefix begins with another.
        for (String data : dataArray) {
            if (data.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                segmentA = removePrefix(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
                segmentA = handleRemoveFrontSuffix(segmentA, removePrefixASuffix);
            } else if (data.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                segmentB = removePrefix(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
                segmentB = handleRemoveFrontSuffix(segmentB, removePrefixASuffix);
            } else if (data.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                segmentC = handleRemoveFrontSuffix(removePrefix(StringDecoder.decode(new byte[]{}, new byte[]{}), data), removePrefixASuffix);
            } else if (data.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                segmentD = handleRemoveFrontSuffix(removePrefix(StringDecoder.decode(new byte[]{}, new byte[]{}), data), removePrefixASuffix);
            }
        }
    }

    /**
     * Assumes str starts with prefix and returns everything after its length.
     */
    private String removePrefix(String prefix, String str) {
        return str.substring(prefix.length(), str.length());
    }

    private String handleRemoveFrontSuffix(String str, boolean isRemove) {
        // Trimming runs only when requested and str is non-empty.
        if (isRemove && !TextUtils.isEmpty(str)) {
            if (str.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // replaceFirst treats its first argument as a regular expression.
                str = str.replaceFirst(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            }
            if (str.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // Removes exactly one trailing character.
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    public String getSegmentA() {
        return segmentA;
    }

    public String getValueA() {
        return valueA;
    }

    public String getSegmentB() {
        return segmentB;
    }

    public String getValueC() {
        return valueC;
    }

    public String getValueB() {
        return valueB;
    }

    public String getSegmentC() {
        return segmentC;
    }

    @Override
    public String toString() {
        // Includes segmentC, valueA, valueC and valueB, but not segmentA, segmentB or segmentD.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + segmentC
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + valueA
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + valueC
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + valueB
                + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public String getSegmentD() {
        return segmentD;
    }
}
