/*
 * Parses an ad's extras map in two stages. The constructor first copies three entries whose keys
 * match decoded names. It then splits one of them, the packed string, on a decoded separator. Each
 * piece that starts with one of four decoded prefixes has that prefix stripped by
 * substringAfterPrefix, is optionally trimmed by normalizeValue, and is stored in a parsed field.
 * Getters then expose the results, and any value never found stays null.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;
import java.util.Set;

public class AdExtraParams {
    private String parsedFirst;
    private String rawValueA;
    private String parsedSecond;
    private String rawValueC;
    private String packedParams;
    private String parsedThird;
    private String parsedFourth;

    /**
     * @param adExtras 需要解析的extra
     * @param isTrims 是否裁剪字符串的首尾字符
     */
    public AdExtraParams(final Map<String, String> adExtras, boolean isTrims) {
        // A null map leaves every field null rather than failing.
        if (adExtras == null) {
            return;
        }
        Set<String> keys = adExtras.keySet();
        // Keys are tested in a fixed order and each key matches at most one branch; keys matching
        // none are ignored.
        for (String key : keys) {
            if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                rawValueA = adExtras.get(key);
                continue;
            } else if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                packedParams = adExtras.get(key);
                continue;
            } else if(TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))){
                rawValueC = adExtras.get(key);
            }
        }
        // Without the packed entry there is nothing to split, so all four parsed fields stay null.
        if (packedParams == null) {
            return;
        }
        String[] itemArray = packedParams.split(StringDecoder.decode(new byte[]{11}, new byte[]{}));
        // When several pieces share a prefix the last one wins, since each match overwrites the
        // field.
        for (String item : itemArray) {
            if (item.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                parsedFirst = substringAfterPrefix(StringDecoder.decode(new byte[]{}, new byte[]{}), item);
                parsedFirst = normalizeValue(parsedFirst, isTrims);
            } else if (item.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                parsedSecond = substringAfterPrefix(StringDecoder.decode(new byte[]{}, new byte[]{}), item);
                parsedSecond = normalizeValue(parsedSecond, isTrims);
            } else if (item.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                parsedThird = substringAfterPrefix(StringDecoder.decode(new byte[]{}, new byte[]{}), item);
                parsedThird = normalizeValue(parsedThird, isTrims);
            } else if(item.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                parsedFourth = substringAfterPrefix(StringDecoder.decode(new byte[]{}, new byte[]{}), item);
                parsedFourth = normalizeValue(parsedFourth, isTrims);
            }
        }
    }

    /**
     * Returns what follows the prefix and relies on the caller's startsWith check; for a
     * 3-character prefix and an 8-character item it returns the last 5 characters.
     */
    private String substringAfterPrefix(String subString, String itemValue) {
        return itemValue.substring(subString.length(), itemValue.length());
    }

    private String normalizeValue(String parsedValue, boolean isTrims) {
        if (isTrims && !TextUtils.isEmpty(parsedValue)) {
            if(parsedValue.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                // replaceFirst reads the decoded text as a regular expression, so its first match
                // is removed.
                parsedValue = parsedValue.replaceFirst(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            }
            if(parsedValue.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                // Only one trailing character is removed, whatever the length of the decoded
                // suffix.
                parsedValue = parsedValue.substring(0, parsedValue.length() - 1);
            }
        }
        return parsedValue;
    }

    public String getParsedFirst() {
        return parsedFirst;
    }

    public String getRawValueA() {
        return rawValueA;
    }

    public String getParsedSecond() {
        return parsedSecond;
    }

    public String getRawValueC() {
        return rawValueC;
    }

    public String getPackedParams() {
        return packedParams;
    }

    public String getParsedThird() {
        return parsedThird;
    }

    public String getParsedFourth() {
        return parsedFourth;
    }

    @Override
    public String toString() {
        // Includes parsedThird, the two raw values and packedParams between decoded labels; the
        // first, second and fourth parsed values are not shown.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + parsedThird + StringDecoder.decode(new byte[]{}, new byte[]{}) + rawValueA + StringDecoder.decode(new byte[]{}, new byte[]{}) + rawValueC + StringDecoder.decode(new byte[]{}, new byte[]{}) + packedParams + StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
