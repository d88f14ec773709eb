/*
 * Turns raw values into display text. Counts are shortened into units of ten thousand, and a
 * parseable date string becomes a phrase for elapsed time. An ad response is checked for action
 * type 2 and four non-empty app fields. All three methods are static and keep no state.
 */
package unnamed;

import android.text.TextUtils;

import com.baidu.mobads.sdk.api.NativeResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DisplayFormatUtils {
    private static final long SECONDS_PER_YEAR = 31536000L;
    private static final long SECONDS_PER_DAY = 86400L;
    private static final long SECONDS_PER_HOUR = 3600L;
    private static final long SECONDS_PER_MONTH = 2592000L;
    private static final long SECONDS_PER_MINUTE = 60L;

    /**
     * Values below 10000 are printed unchanged after the decoded prefix, and negatives print 0.
     * Larger values print whole ten-thousands, then a separator and the thousands digit of any
     * remainder, then a suffix. For example, 123456 gives 12, separator, 3, suffix, while 20000
     * gives 2 and the suffix with no separator.
     */
    public static String formatCount(int value) {
        StringBuilder sb = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (value < 0) {
            sb.append(0);
        } else if (value < 10000) {
            sb.append(value);
        } else {
            sb.append(value / 10000);
            int remainder = value % 10000;
            if (remainder > 0) {
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Integer division drops everything below a thousand, so the fraction is
                // truncated, not rounded: 10500 shows 1, separator, 0.
                sb.append(remainder / 1000);
            }
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return sb.toString();
    }

    /**
     * True only when the action type is exactly 2 and version, publisher, permission link and
     * privacy link are all non-empty; a null response throws.
     */
    public static boolean isAppDownloadAd(NativeResponse response) {
        return response.getAdActionType() == 2
                && !TextUtils.isEmpty(response.getAppVersion())
                && !TextUtils.isEmpty(response.getPublisher())
                && !TextUtils.isEmpty(response.getAppPermissionLink())
                && !TextUtils.isEmpty(response.getAppPrivacyLink());
    }

    /**
     * Returns the input unchanged when it does not parse, parses to null, or lies in the future;
     * any exception is swallowed and gives the same outcome.
     */
    public static String formatTimeAgo(String dateStr) {
        String result = dateStr;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    Locale.US
            );

            // A mismatch throws ParseException, caught below, so result still holds dateStr; a
            // null dateStr ends up there too.
            Date date = formatter.parse(dateStr);
            if (date == null) {
                return dateStr;
            }

            long timeStamp = date.getTime();
            long now = System.currentTimeMillis();

            if (now < timeStamp) {
                return dateStr;
            }

            // Buckets are checked smallest first: under a minute, minutes, hours, days under 30,
            // 30-day months under 365 days, then 365-day years. For example, 90000 s gives 1 day,
            // and 3456000 s (40 days) gives 1 month.
            long deltaSeconds = (now - timeStamp) / 1000;
            if (deltaSeconds < 60) {
                result = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (deltaSeconds < 60 * 60) {
                result = (int) (deltaSeconds / 60) + StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (deltaSeconds < 60 * 60 * 24) {
                result = (int) (deltaSeconds / 3600) + StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (deltaSeconds < 60 * 60 * 24 * 30) {
                result = (int) (deltaSeconds / (3600 * 24)) + StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (deltaSeconds < SECONDS_PER_YEAR) {
                result = (int) (deltaSeconds / (3600 * 24 * 30)) + StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                result = (int) (deltaSeconds / SECONDS_PER_YEAR) + StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } catch (Throwable ignore) {
        }
        return result;
    }
}
