/*
 * Estimates server time by tying a server timestamp to the monotonic elapsed-realtime clock, and
 * groups timestamps into days that roll over at 16:00 UTC.
 */
package unnamed;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class ServerClock2 {
    private static final long DAY_MILLIS = TimeUnit.DAYS.toMillis(1);
    private static final long HOUR_MILLIS = TimeUnit.HOURS.toMillis(1);

    /**
     * Integer.MIN_VALUE marks "not synced"; now falls back to the device clock until setServerTime
     * runs.
     */
    private static long serverTimeBase = Integer.MIN_VALUE;

    private static long elapsedAtSync = Integer.MIN_VALUE;

    public static long now() {
        if (serverTimeBase == Integer.MIN_VALUE || elapsedAtSync == Integer.MIN_VALUE) {
            return System.currentTimeMillis();
        }

        // For example, synced to 1 000 000 at elapsed 5 000, now returns 1 003 000 at elapsed 8
        // 000.
        long deltaSinceSync = SystemClock.elapsedRealtime() - elapsedAtSync;
        return serverTimeBase + deltaSinceSync;
    }

    public static void setServerTime(long serverTimeMillis) {
        serverTimeBase = serverTimeMillis;
        elapsedAtSync = SystemClock.elapsedRealtime();
    }

    public static boolean isSameDay(long ts1, long ts2) {
        long dayMillis = DAY_MILLIS;

        long day1 = (ts1 / dayMillis) * dayMillis;
        long day2 = (ts2 / dayMillis) * dayMillis;

        long hour1 = (ts1 % dayMillis) / HOUR_MILLIS;
        long hour2 = (ts2 % dayMillis) / HOUR_MILLIS;

        // from hour 16 (UTC) on, a timestamp counts towards the next day
        if (hour1 >= 16) {
            day1 += dayMillis;
        }
        if (hour2 >= 16) {
            day2 += dayMillis;
        }

        return day1 == day2;
    }
}
