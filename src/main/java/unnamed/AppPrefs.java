package unnamed;

import com.tencent.mmkv.MMKV;

public class AppPrefs {

    private static final String storeName = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String urlKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String lastUpdateKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String versionKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String pathKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static String getStoredPath() {
        return getStore().getString(pathKey, "");
    }

    public static void setStoredPath(String path) {
        getStore().encode(pathKey, path);
    }

    public static void setVersion(long version) {
        getStore().encode(versionKey, version);
    }

    public static void saveUrl(String url) {
        getStore().encode(urlKey, url);
        getStore().encode(lastUpdateKey, System.currentTimeMillis());
    }

    public static long getLastUpdate() {
        return getStore().getLong(lastUpdateKey, 0);
    }

    public static long getVersion() {
        return getStore().getLong(versionKey, 0);
    }

    public static String getUrl() {
        return getStore().getString(urlKey, "");
    }

    public static MMKV getStore() {
        return ProcessMmkvHelper.getMmkv(storeName);
    }

}
