/*
 * Pairs an ad position config with the wall-clock time it was captured. create returns null for a
 * null config or one whose stg id is empty, so every built entry has a non-empty source id, read
 * once at construction.
 */
package unnamed;

import android.text.TextUtils;

public class AdCacheEntry {
    public final AdPositionConfig source;
    private final long timestampMillis;
    private final String sourceId;

    private AdCacheEntry(AdPositionConfig source, long timestampMillis) {
        this.timestampMillis = timestampMillis;
        sourceId = source.getStgId();
        this.source = source;
    }

    public static AdCacheEntry create(AdPositionConfig source) {
        if (source == null) {
            return null;
        }
        if (TextUtils.isEmpty(source.getStgId())) {
            return null;
        }
        return new AdCacheEntry(source, System.currentTimeMillis());
    }

    public String getSourceId() {
        return sourceId;
    }

    public long getTimestamp() {
        return timestampMillis;
    }
}
