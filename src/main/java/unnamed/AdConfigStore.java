/*
 * Caches an ad load timeout and a config version in an MMKV store behind a process-wide singleton
 * reached through Holder. updateConfig parses a JSON array of AdLoader2.AdConfig and sets the
 * in-memory timeout from entries whose user groups match the current digit, then saves the raw
 * JSON in the background. getTimeout uses the in-memory value, or re-parses the saved JSON when
 * none is set, or falls back to 12 seconds. The version is read from storage once and then served
 * from memory.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * 广告配置缓存类
 */
public class AdConfigStore {

    public final String key = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_CONFIG_LIST = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_CONFIG_JSON = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_VERSION = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final int DEFAULT_TIMEOUT_MS = 12 * 1000;
    /**
     * -1 means no timeout has been derived yet, and getTimeout treats it as the signal to re-read
     * storage.
     */
    private int timeoutMs = -1;
    private Integer cachedVersion;
    private final MMKV storage = MmkvManager.getInstance().getStore(StringDecoder.decode(new byte[]{}, new byte[]{}));

    private AdConfigStore() {
    }

    /**
     * The break only leaves the inner group loop, so a later config with a matching group
     * overwrites an earlier one. For example, matching configs with timeout 5 and then 8 leave
     * 8000 ms. The timeout is given in seconds and kept in milliseconds.
     */
    private void applyConfigs(List<AdLoader2.AdConfig> list) {
        for (AdLoader2.AdConfig item : list) {
            String[] groups = item.getUserGroups();

            for (String group : groups) {
                if (AdCodeUtils.matchesCurrentDigit(group)) {
                    this.timeoutMs = item.timeout * 1000;
                    break;
                }
            }
        }

    }

    public static AdConfigStore getInstance() {
        return AdConfigStore.Holder.get();
    }

    private void saveJson(String json) {
        try {
            this.storage.encode(KEY_CONFIG_JSON, json);
        } catch (Exception ignore) {
        }
    }

    /**
     * Null or empty JSON changes nothing. Otherwise the parsed timeout applies at once, and the
     * raw JSON is saved even when parsing failed, so getTimeout may parse it again later.
     */
    public void updateConfig(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                List<AdLoader2.AdConfig> configs = JSON.parseArray(json, AdLoader2.AdConfig.class);
                if (configs != null) {
                    this.applyConfigs(configs);
                }
            } catch (Exception ignore) {
            }

            TaskExecutor.executeTask(() -> saveJson(json));
        }

    }

    /**
     * Updates the memory cache and writes through to storage.
     */
    public void setVersion(int version) {
        this.cachedVersion = version;
        this.storage.encode(KEY_VERSION, version);
    }

    /**
     * The first call reads storage, giving -1 when nothing was stored. Later calls reuse the
     * cached value.
     */
    public int getVersion() {
        if (this.cachedVersion == null) {
            this.cachedVersion = this.storage.decodeInt(KEY_VERSION, -1);
        }

        return this.cachedVersion;
    }

    public int getTimeout() {
        if (this.timeoutMs == -1) {
            // Stored JSON is parsed only while no timeout is known. If no group matches, the parse
            // repeats on every call.
            String json = this.storage.decodeString(KEY_CONFIG_JSON, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    List<AdLoader2.AdConfig> configs = JSON.parseArray(json, AdLoader2.AdConfig.class);
                    if (configs != null) {
                        this.applyConfigs(configs);
                    }
                } catch (Exception ignore) {
                }
            }
        }

        if (this.timeoutMs == -1) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // The 12000 ms default applies when neither memory nor storage yields a matching
            // group.
            return DEFAULT_TIMEOUT_MS;
        } else {
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + this.timeoutMs + StringDecoder.decode(new byte[]{}, new byte[]{});
            return this.timeoutMs;
        }
    }

    /**
     * Initialization-on-demand holder: INSTANCE is built when Holder is first loaded, and class
     * initialization guards concurrent first calls.
     */
    public static final class Holder {
        private static final AdConfigStore INSTANCE = new AdConfigStore();

        private Holder() {
        }

        public static AdConfigStore get() {
            return INSTANCE;
        }
    }

}
