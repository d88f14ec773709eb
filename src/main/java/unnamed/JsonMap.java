package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONObject 加上按类型写入的方法。
 */
public class JsonMap extends JSONObject {

    public JsonMap putInt(String key, int value) throws JSONException {
        put(key, value);
        return this;
    }

    public JsonMap putObject(String key, Object value) throws JSONException {
        put(key, value);
        return this;
    }
}
