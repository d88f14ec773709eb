/*
 * Implements PreferenceStore2 as a process-wide singleton over two SharedPrefs files and an
 * in-memory boolean map. hasKey, getToken, clearAll and setValue use the file from openFirst,
 * while setTags and countTags use openSecond. A set written by setTags is therefore read by
 * countTags but not by hasKey. setEnabled and isReady share only the cache map, which is never
 * written to storage, so in a new process isReady returns true until setEnabled is called.
 */
package unnamed;

import com.syvetor.basis.utils.date.DateStyle;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SettingsStore implements PreferenceStore2 {
    private SettingsStore(){}

    private Map<String,Boolean> cache = new HashMap<>();

    /**
     * 获取在缓存中的boolean值，如果不存在，则返回默认值
     * */
    private boolean getBooleanOrDefault(String key, boolean defaultValue){
        if (!cache.containsKey(key)){return defaultValue;}
        // A key mapped to null also yields the default, which keeps the return from unboxing null.
        if (cache.get(key) == null){return defaultValue;}
        return cache.get(key);
    }

    public static SettingsStore getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        /**
         * Created once, when SingletonHolder is first initialized by the class loader.
         */
        private static final SettingsStore INSTANCE = new SettingsStore();
        private SingletonHolder() {
        }
        public static SettingsStore getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public boolean hasKey(String key) {
        Set<String> tags = SharedPrefs.openFirst(AppHelper.getApplication()).getStringSet(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}), new HashSet<String>());
        return tags.contains(key);
    }

    @Override
    public String getToken() {
        return SharedPrefs.openFirst(AppHelper.getApplication()).getString(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}), "");
    }

    /**
     * 保存当前服务器时间
     * */
    @Override
    public void clearAll() {
        SharedPrefs sp = SharedPrefs.openFirst(AppHelper.getApplication());
        // clearAll removes nothing. It stores the current server time, formatted by
        // DateStyle.YYYY_MM_DD_HH_MM_SS, under a decoded key.
        sp.putString(StringDecoder.decode(new byte[]{},
                new byte[]{}), DateUtils2.format(new Date(ServerClock2.now()), DateStyle.YYYY_MM_DD_HH_MM_SS));
        sp.commitAsync();
    }

    /**
     * 置配置项状态
     * */
    @Override
    public void setEnabled(boolean enabled) {
        cache.put(StringDecoder.decode(new byte[]{},
                new byte[]{}), enabled);
    }

    /**
     * 置配置项列表
     * */
    @Override
    public void setTags(Set<String> tags) {
        if (tags == null){return;}
        SharedPrefs sp = SharedPrefs.openSecond(AppHelper.getApplication());
        sp.putStringSet(StringDecoder.decode(new byte[]{},
                new byte[]{}), tags);
        sp.commitAsync();
    }

    @Override
    public void setValue(String value) {
        SharedPrefs sp = SharedPrefs.openFirst(AppHelper.getApplication());
        Set<String> tags = sp.getStringSet(StringDecoder.decode(new byte[]{},
                new byte[]{}), new HashSet<String>());
        // Adds to the set read from storage and writes it back. Adding a value already present
        // leaves the stored set unchanged.
        tags.add(value);
        sp.putStringSet(StringDecoder.decode(new byte[]{},
                new byte[]{}), tags);
        sp.commitAsync();
    }

    /**
     * 计算传入集合中尚未保存的配置数量
     * */
    @Override
    public int countTags(Set<String> tags) {
        Set<String> tagsSaved = SharedPrefs.openSecond(AppHelper.getApplication()).getStringSet(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}), new HashSet<String>());
        if (tags != null) {
            // Mutates the caller's set by removing entries that are already saved. Example: input
            // {a, b, c} with saved {b} leaves the input as {a, c} and returns 2.
            tags.removeAll(tagsSaved);
            return tags.size();
        }
        // A null input returns 0 without any write.
        return 0;
    }

    /**
     * 该配置项当前是否就绪
     * */
    @Override
    public boolean isReady() {
        return getBooleanOrDefault(StringDecoder.decode(new byte[]{},
                new byte[]{}), true);
    }
}
