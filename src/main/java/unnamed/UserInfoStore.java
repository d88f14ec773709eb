/*
 * Stores one JSON string under a fixed key in a named MMKV instance and parses it into AdStats. If
 * the MMKV instance is unavailable, reads return "" and writes are dropped.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

public class UserInfoStore {

    private static final String storeId = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String userInfoKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static String loadUserInfoJson() {

        MMKV mmkv = MmkvManager.getInstance().getMmkv(storeId);
        if (null != mmkv) {
            return mmkv.decodeString(userInfoKey, "");
        }
        return "";
    }


    public static void saveUserInfoJson(String userInfoJson) {

        MMKV mmkv = MmkvManager.getInstance().getMmkv(storeId);
        if (null != mmkv) {
            mmkv.encode(userInfoKey, userInfoJson);
        }
    }


    public static AdStats getUserInfo() {

        String userInfoJson = loadUserInfoJson();


        // Parse failures return null instead of throwing.
        try {
            return JSON.parseObject(userInfoJson, AdStats.class);
        } catch (Exception exception) {
            return null;
        }
    }
}
