/*
 * Decides which log tags are printed: a tag passes when its string contains the value of any
 * enabled LogConfigE. The enabled set starts as the fixed defaults. disableTags resets it to the
 * defaults minus the given entries, so exclusions never carry over between calls. One shared
 * instance is created on first use through the holder class.
 */
package unnamed;

import com.yao.guang.base.log.LogConfigE;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 日志过滤
 */
public class LogFilter {

    /**
     * The fixed set every reset starts from, filled once in the static block.
     */
    private static final Set<LogConfigE> defaultTags = new HashSet<>();
    private final Set<LogConfigE> currentTags = new HashSet<>();

    static {
        defaultTags.add(LogConfigE.USER_TAG);
        defaultTags.add(LogConfigE.AD_LOAD);
        defaultTags.add(LogConfigE.AUTO_AD_LOAD);
        defaultTags.add(LogConfigE.HIGH_ECPM);
        defaultTags.add(LogConfigE.AD_SOURCE);
        defaultTags.add(LogConfigE.AD_STATIST_LOG);
        defaultTags.add(LogConfigE.AD_STAT_UPLOAD_TAG);
        defaultTags.add(LogConfigE.RECORD_AD_SHOW_COUNT);
        defaultTags.add(LogConfigE.NET_REQUEST);
        defaultTags.add(LogConfigE.INNER_SENSORS_DATA);
        defaultTags.add(LogConfigE.WIND_CONTROL);
        defaultTags.add(LogConfigE.BEHAVIOR);
        defaultTags.add(LogConfigE.PUSH);
        defaultTags.add(LogConfigE.AD_LOADER_INTERCEPT);
        defaultTags.add(LogConfigE.AD_CACHE_NOTIFY);
        defaultTags.add(LogConfigE.AD_CACHE_POOL);
    }

    private LogFilter() {
        currentTags.addAll(defaultTags);
    }

    public static LogFilter getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        private static final LogFilter INSTANCE = new LogFilter();

        private SingletonHolder() {
        }

        public static LogFilter getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Matching uses substrings, not equality, so a tag that merely embeds an enabled value passes.
     * A null tag is always rejected.
     */
    public boolean isTagEnabled(String tag) {
        if (tag == null) {
            return false;
        }
        boolean contains = false;
        Iterator<LogConfigE> iterator = currentTags.iterator();
        while (iterator.hasNext()) {
            LogConfigE logConfigE = iterator.next();
            if (tag.contains(logConfigE.getValue())) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    public void disableTags(LogConfigE[] excluded) {
        // Clearing and refilling first makes each call replace the earlier exclusions; passing
        // null re-enables every default.
        currentTags.clear();
        currentTags.addAll(defaultTags);

        if (excluded != null) {
            for (LogConfigE tag : excluded) {
                currentTags.remove(tag);
            }
        }
    }
}
