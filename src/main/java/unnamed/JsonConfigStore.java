/*
 * Persists one JSON object as a string under a single key of a preference store, and parses it
 * back on load.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基于json存储的数据类
 */
public class JsonConfigStore {

    private final PreferenceStore store;

    public JsonConfigStore() {
        store = new PreferenceStore(AppSdk.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    /**
     * 保存配置
     *
     * @param json 配置内容
     */
    public void save(final JSONObject json) {
        // The argument must be non-null, since toString is called on it.
        store.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), json.toString());
    }

    /**
     * 加载配置信息
     *
     * @return 返回配置信息
     */
    public JSONObject load() {
        final String content = store.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject jsonResult;
        // No stored content yields an empty object, while content that fails to parse yields null,
        // so callers must handle both results.
        if (TextUtils.isEmpty(content)) {
            jsonResult = new JSONObject();
        } else {
            try {
                jsonResult = new JSONObject(content);
            } catch (final JSONException e) {
                e.printStackTrace();
                jsonResult = null;
            }
        }
        return jsonResult;
    }

}
