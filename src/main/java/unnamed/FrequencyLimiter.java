/*
 * Caps requests whose type string matches one fixed value within a sliding time window. onAdLoaded
 * records a key built from the placement arguments. onAdFailed removes that key and, only if it
 * was present, appends the current elapsed time. requestAd drops timestamps older than the window,
 * counts the remaining timestamps plus the keys still outstanding, and returns 6 once that count
 * reaches maxHits, or 0 otherwise. configure sets the window and limit.
 */
package unnamed;

import android.os.SystemClock;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class FrequencyLimiter implements AdEventListener {
    private int windowSeconds = 0;
    private int maxHits = 0;
    private Set keys = new HashSet();
    private LinkedList<Long> timestamps = new LinkedList();
    private boolean enabled = false;

    /**
     * Timestamps are appended in rising elapsedRealtime order, so expired ones sit at the head.
     * With a 60 s window, an entry at 10,000 ms is dropped at 70,000 ms because 60,000 >= 60,000.
     */
    private void evictExpired() {
        Long first = this.timestamps.peekFirst();
        while (first != null && SystemClock.elapsedRealtime() - first.longValue() >= this.windowSeconds * 1000) {
            this.timestamps.poll();
            first = this.timestamps.peekFirst();
        }
    }

    private String buildKey(String str, String str2) {
        return str + StringDecoder.decode(new byte[]{}, new byte[]{}) + str2;
    }

    @Override
    public int requestAd(String str, String str2, String str3, boolean z, boolean z2) {
        // Returns 0, meaning no limit, when the limiter is disabled, the type differs, or z is
        // true.
        if (!this.enabled || !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(str2) || z) {
            return 0;
        }
        evictExpired();
        // With maxHits 3, two timestamps and one outstanding key give 3 >= 3, so the result is 6.
        // Both outcomes log the same message, and the limited case appends one extra part.
        int size = this.timestamps.size() + this.keys.size();
        StringBuffer stringBuffer = new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{}));
        stringBuffer.append(str);
        stringBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        stringBuffer.append(this.timestamps.size());
        stringBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        stringBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        stringBuffer.append(this.keys.size());
        stringBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (size >= this.maxHits) {
            stringBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            AnalyticsDispatcher.getInstance().logMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), stringBuffer.toString());
            return 6;
        }
        AnalyticsDispatcher.getInstance().logMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), stringBuffer.toString());
        return 0;
    }

    public void configure(int i, int i2) {
        this.windowSeconds = i;
        this.maxHits = i2;
        // A zero or negative value for either argument disables the limiter, which makes all three
        // listener methods no-ops. Keys and timestamps already recorded are kept.
        this.enabled = i > 0 && i2 > 0;
        AnalyticsDispatcher instance = AnalyticsDispatcher.getInstance();
        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(i);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(i2);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Appends one of two fixed strings, chosen by enabled.
        sb.append(this.enabled ? StringDecoder.decode(new byte[]{-56, -115, -78, -36, -94, -101}, new byte[]{}) : StringDecoder.decode(new byte[]{-56, -76, -127, -48, -91, -103}, new byte[]{}));
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        instance.logMessage(decode, sb.toString());
    }

    @Override
    public void onAdLoaded(String str, String str2, String str3) {
        if (this.enabled && StringDecoder.decode(new byte[]{}, new byte[]{}).equals(str3)) {
            // Keys go into a set, so repeated loads for the same pair count once.
            this.keys.add(buildKey(str, str2));
        }
    }

    @Override
    public void onAdFailed(String str, String str2, String str3, int i, String str4) {
        // remove is true only for a recorded key, so a failure without a prior load, or a repeated
        // failure, adds no timestamp.
        if (this.enabled && StringDecoder.decode(new byte[]{}, new byte[]{}).equals(str3) && this.keys.remove(buildKey(str, str2))) {
            this.timestamps.offer(Long.valueOf(SystemClock.elapsedRealtime()));
        }
    }
}
