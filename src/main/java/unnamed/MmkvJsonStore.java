/*
 * Reads, writes and removes string values in one MMKV store. Each method takes the key, default
 * and value from fields of a JSONObject and puts a decoded prefix in front of the key. A read
 * falls back to SharedPrefs when MMKV returns the default; writes and removals touch only MMKV.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

/**
 * 基于 MMKV 的 JSON 键值存储
 */
public class MmkvJsonStore {

    private static final String storeId = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static String readValue(JSONObject data) {
        String k = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The default is an empty string when the JSON lacks it, and it also signals a miss below:
        // a stored value equal to the default is treated as missing.
        String def = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String res = "";

        final MMKV kv = MmkvManager.getInstance().getMmkv(storeId);
        if (null != kv) {
            res = kv.decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}) + k, def);
        }

        // MMKV 中未读到值时从备用存储读取
        if (def.equals(res)) {
            res = SharedPrefs.openFirst(AppHelper.getApplication())
                    .getString(StringDecoder.decode(new byte[]{}, new byte[]{}) + k, def);
        }
        return res;
    }

    public static boolean writeValue(JSONObject data) {
        String k = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

        String v = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

        final MMKV kv = MmkvManager.getInstance().getMmkv(storeId);
        if (null == kv) {
            return false;
        }

        // Returns MMKV's encode result; false is also returned when the store could not be
        // obtained.
        return kv.encode(StringDecoder.decode(new byte[]{}, new byte[]{}) + k, v);
    }

    public static void removeValue(JSONObject data) {
        String k = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

        final MMKV kv = MmkvManager.getInstance().getMmkv(storeId);
        if (null == kv) {
            return;
        }

        kv.remove(StringDecoder.decode(new byte[]{}, new byte[]{}) + k);
    }
}
