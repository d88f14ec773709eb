/*
 * Merges parameters into a URL's query. A key that already has a non-empty value is rewritten in
 * place by a regex replacement. All other keys are collected and appended through Uri.Builder in
 * one pass at the end.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UrlQueryUtil {

    public static String mergeQueryParams(String url, Map<String, String> params) {
        Uri uri = Uri.parse(url);
        Map<String, String> partsMap = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = uri.getQueryParameter(key);
            // A key present with an empty value, as in "a=", counts as missing and is appended.
            if (TextUtils.isEmpty(value)) {
                partsMap.put(key, entry.getValue());
            } else {
                url = replaceQueryValue(url, key, entry.getValue());
            }
        }
        if (partsMap.size() > 0) {
            // The URL is parsed again, so the builder starts from the text after the in-place
            // replacements.
            uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            for (Map.Entry<String, String> entry : partsMap.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = builder.toString();
        }
        return url;
    }

    private static String replaceQueryValue(String url, String key, String value) {
        // An empty url or key is returned unchanged.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        // The key becomes part of a regular expression, and the value part of a replaceAll
        // replacement. Characters with special meaning in either, such as "." or "$", keep that
        // meaning.
        return url.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}), key + StringDecoder.decode(new byte[]{}, new byte[]{}) + value);
    }
}
