/*
 * Decodes remote configuration JSON whose top-level values are encoded strings, each passed
 * through Convert.decode. parseConfigMap maps every key to a list of four fields read from its
 * decoded JSON. reportConfig runs only in debug mode: it rebuilds the object with each decoded
 * value nested as JSON and logs the result.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.convert.Convert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigHelper {

    private static final String key = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static String decrypt(String content) {
        return Convert.decode(content);
    }

    /**
     * Returns exactly four entries in a fixed order, with a missing field read as ""; if values is
     * not valid JSON the list is empty instead.
     */
    private static List<String> parseValues(String values) {
        List<String> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(values);
            String first = jsonObject.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}), "");
            String second = jsonObject.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}), "");
            String third = jsonObject.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}), "");
            String fourth = jsonObject.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}), "");
            list.add(first);
            list.add(second);
            list.add(third);
            list.add(fourth);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void reportConfig(String content) {
        if (!AppSdk.isDebugMode()) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            LogUtils.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(content);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                // This local name hides the static key field inside the loop.
                String key = keys.next();
                String val = jsonObject.optString(key);
                if (!TextUtils.isEmpty(val)) {
                    String value = decrypt(val);
                    // Replaces the encoded string with the parsed object under the same key; empty
                    // values are left as they are.
                    jsonObject.put(key, new JSONObject(value));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // If the content or any decoded value is not valid JSON, the whole object is dropped
            // and "{}" is logged.
            jsonObject = new JSONObject();
        }
        String msg = jsonObject.toString();
        LogUtils.logInfo(null, StringDecoder.decode(new byte[]{},
                new byte[]{}) + msg);
    }

    public static Map<String, List<String>> parseConfigMap(String content) {
        Map<String, List<String>> map = new HashMap<>();
        if (TextUtils.isEmpty(content)) {
            return map;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString returns non-string values such as numbers in their text form before
                // they are decoded.
                String val = jsonObject.optString(key);
                List<String> list = new ArrayList<>();
                if (!TextUtils.isEmpty(val)) {
                    String data = decrypt(val);
                    if (!TextUtils.isEmpty(data)) {
                        list.addAll(parseValues(data));
                    }
                }
                // Keys whose value or decoded data is empty still get an entry, holding an empty
                // list.
                map.put(key, list);
            }
        } catch (JSONException e) {
            // If content itself is not valid JSON, the returned map stays empty.
            e.printStackTrace();
        }
        return map;
    }
}
