/*
 * Resolves a splash timeout for the current user group from a JSON list kept in MMKV. It also
 * looks up a channel string for the current digit in a delimited config. getTimeout parses the
 * list once and caches the matched timeout, using -2 for no match, and hasTimeout tests against
 * that marker. setCachedJson and setRawConfig keep new text both in memory and in MMKV.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syvetor.basis.bean.FirstSplashTimeoutBean;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * 开屏超时配置。
 */
public class SplashTimeoutConfig {

    public static final String CONFIG_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Taken from the holder, so both getInstance methods return the same object.
     */
    private static final SplashTimeoutConfig INSTANCE = SplashTimeoutHolder.getInstance();

    private final MMKV storage;
    private String cachedJson;
    // -1: not resolved yet, -2: no timeout for the current group
    private int cachedTimeout = -1;
    private final int sentinel = -2;

    private String rawConfig;

    public static class SplashTimeoutHolder {
        private static final SplashTimeoutConfig INSTANCE = new SplashTimeoutConfig();

        private SplashTimeoutHolder() {
        }

        public static SplashTimeoutConfig getInstance() {
            return INSTANCE;
        }
    }

    public static SplashTimeoutConfig getInstance() {
        return INSTANCE;

    }

    private SplashTimeoutConfig() {
        storage = MMKV.defaultMMKV();
    }

    // Whether the current group appears in the separated list.
    private boolean containsCurrentGroup(String groups) {
        if (TextUtils.isEmpty(groups)) {
            return false;
        }
        String currentGroup = String.valueOf(AdCodeUtils.getCurrentDigit());
        try {
            String[] parts = groups.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (String part : parts) {
                if (currentGroup.equals(part)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Example: for an entry with userGroup 2 and a null timeout, group 2 gets 5. With no matching
     * entry, the result is -2. Either result is cached, and setCachedJson does not clear it, so it
     * holds for the life of this instance.
     */
    public int getTimeout() {
        if (cachedTimeout == -1) {
            // The in-memory JSON is preferred; MMKV is read only while none is held.
            if (TextUtils.isEmpty(cachedJson)) {
                cachedJson = storage.decodeString(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            if (!TextUtils.isEmpty(cachedJson)) {
                List<FirstSplashTimeoutBean> list;
                try {
                    list = JSON.parseArray(cachedJson, FirstSplashTimeoutBean.class);
                } catch (Exception e) {
                    list = null;
                }
                if (list != null) {
                    int userGroup = AdCodeUtils.getCurrentDigit();
                    for (FirstSplashTimeoutBean next : list) {
                        // The null check guards unboxing of userGroup and timeout; the first
                        // matching entry wins.
                        if (next.userGroup != null && next.userGroup == userGroup) {
                            cachedTimeout = next.timeout != null ? next.timeout : 5;
                            break;
                        }
                    }
                }
            }
        }
        // Turns an unresolved -1 into the sentinel, so later calls skip parsing.
        if (cachedTimeout == -1) cachedTimeout = sentinel;
        return cachedTimeout;
    }

    public void setCachedJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            this.cachedJson = json;
            this.storage.encode(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        }
    }

    public void setRawConfig(String config) {
        if (!TextUtils.isEmpty(config)) {
            this.rawConfig = config;
            this.storage.encode(StringDecoder.decode(new byte[]{},
                    new byte[]{}), config);
        }
    }

    /**
     * Splits rawConfig into entries and each entry into a key and a value, skipping entries with
     * fewer than two parts. Returns the value of the first key that matches the current digit.
     * rawConfig is set only by setRawConfig, so this returns null until that is called.
     */
    public String getMatchedChannel() {
        if (this.rawConfig != null) {
            String[] strArr = this.rawConfig.split(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            int length = strArr.length;
            for (int i = 0; i < length; i++) {
                String[] strArr2 = strArr[i].split(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                if (strArr2.length > 1) {
                    String s = strArr2[0];
                    String s2 = strArr2[1];
                    if (AdCodeUtils.matchesCurrentDigit(s)) {
                        return s2;
                    }
                }
            }
            return null;
        }
        return null;
    }

    public boolean hasTimeout() {
        return getTimeout() != sentinel;
    }

}
