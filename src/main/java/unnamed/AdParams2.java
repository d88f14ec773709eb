/*
 * Copies up to three string values out of an extras map into fields, picking each one by matching
 * the entry's key against a decoded key string. The getters and toString then read those fields,
 * and a null map leaves every field null.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;
import java.util.Set;

public class AdParams2 {

    private String third;
    private String first;
    private String second;

    public AdParams2(Map<String, String> extraMap) {
        if (extraMap == null) {
            return;
        }

        Set<Map.Entry<String, String>> entrySet = extraMap.entrySet();
        // A later entry with a matching key overwrites an earlier one, and keys that match none of
        // the three branches are ignored.
        for (Map.Entry<String, String> entry : entrySet) {
            if (TextUtils.equals(entry.getKey(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                third = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                second = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                first = entry.getValue();
            }
        }
    }

    public String getThird() {
        // Reads the field first, which the constructor fills from the third key it checks.
        return first;
    }

    public String getFirst() {
        return third;
    }

    public String getSecond() {
        return second;
    }

    @Override
    public String toString() {
        // The fields are joined as they are, so a key absent from the map shows up as the text
        // null.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + third +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + first +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + second +
                StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
