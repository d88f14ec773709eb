/*
 * Static lookup from string keys to AdVersion values, filled once in the static initializer, plus
 * two ways to get an AdVersionInfo for a key. getAdInfo builds a new info from the enum's code and
 * name on every call and never returns null. loadAdInfo instead takes its values from
 * AdSourceManager's registered config and caches the result in adInfoCache. preloadAll runs
 * loadAdInfo for every mapped key so the cache is filled ahead of use.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdVersion;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class VersionHelper {
    public final static String DEFAULT_APP_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final static String DEFAULT_SLOT_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Filled by the static block below. The map is public and mutable, so other code can read or
     * add entries.
     */
    public static final Map<String, AdVersion> adVersionMap = new HashMap<>();
    /**
     * Holds loadAdInfo results per key; entries are never removed.
     */
    public static final Map<String, AdVersionInfo> adInfoCache = new HashMap<>();

    static {
        adVersionMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdVersion.CSJ);
        adVersionMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdVersion.GDT);
        adVersionMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdVersion.KuaiShou);
        adVersionMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdVersion.MOBVISTA);
        adVersionMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdVersion.BAIDU);
        adVersionMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdVersion.Sigmob);
        adVersionMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdVersion.Vloveplay);
        adVersionMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdVersion.MUSTANG);
        adVersionMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdVersion.CSJMediation);
        adVersionMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdVersion.TopOn);
        adVersionMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdVersion.Bingomobi);
        adVersionMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdVersion.OPPO);
        adVersionMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdVersion.VIVO);
        adVersionMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdVersion.TANX);
        adVersionMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdVersion.ZJ);
    }

    @NonNull
    public static AdVersionInfo getAdInfo(String appKey) {
        // For an unknown key the returned info keeps targetCode 0 and targetName null.
        AdVersionInfo ret = new AdVersionInfo();
        AdVersion version = adVersionMap.get(appKey);
        if (version == null) {
            return ret;
        }
        ret.targetCode = version.getTargetCode();
        ret.targetName = version.getTargetName();
        return ret;
    }

    public static AdVersionInfo loadAdInfo(String appKey) {
        // A key absent from adVersionMap returns null even if a config is registered for it.
        AdVersion version = adVersionMap.get(appKey);
        if (version == null) {
            return null;
        }
        AdVersionInfo ret;
        if (adInfoCache.containsKey(appKey)) {
            return adInfoCache.get(appKey);
        } else {
            // A null config is not cached, so a later call for that key asks AdSourceManager
            // again.
            ReflectionInfo config = AdSourceManager.getRegisteredConfig(appKey);
            if (config == null) {
                return null;
            }
            ret = new AdVersionInfo();
            // The registered config's modifiers become targetCode, and its methodName becomes
            // targetName.
            ret.targetCode = config.modifiers;
            ret.targetName = config.methodName;
            adInfoCache.put(appKey, ret);
            return ret;
        }
    }

    /**
     * A key that yields null simply stays uncached; the loop continues to the remaining keys.
     */
    public static void preloadAll() {
        Set<String> keySet = adVersionMap.keySet();
        for (String key : keySet) {
            loadAdInfo(key);
        }
    }

    /**
     * The fields are public and writable, and the getters return them directly.
     */
    public static final class AdVersionInfo {
        public int targetCode;
        public String targetName;

        public int getTargetCode() {
            return targetCode;
        }

        public String getTargetName() {
            return targetName;
        }
    }
}
