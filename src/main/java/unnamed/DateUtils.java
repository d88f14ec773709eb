/*
 * Static helpers that format and parse dates in the yyyy-MM-dd HH:mm:ss pattern, as HTTP GMT dates
 * or as epoch seconds, returning null when parsing fails.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * The test is strict: equal times, or either argument null, give false.
     */
    public static boolean isAfter(Date date1, Date date2) {
        return date1 != null && date2 != null && date1.getTime() - date2.getTime() > 0;

    }

    public static String now() {
        return new SimpleDateFormat(DATE_PATTERN).format(new Date());
    }

    public static Date dateFromSeconds(Long ts) {
        try {
            // Converts seconds to milliseconds, so 90 becomes 90000; a null argument fails on
            // unboxing and the catch returns null.
            long timestamp = ts * 1000;
            return new Date(timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Date parseHttpDate(String str) {
        // Text without GMT is read as epoch seconds, so "90" yields 90000 ms, while non-numeric
        // text gives null.
        int i = str.indexOf("GMT");
        if (i < 0) {
            try {
                long timestamp = Long.valueOf(str);
                return new Date(timestamp * 1000);
            } catch (Exception e) {
                return null;
            }
        }

        // Locale.US keeps English day and month names parseable whatever the device locale is.
        SimpleDateFormat DATA_FORMAT = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);

        Date date = null;
        try {
            date = DATA_FORMAT.parse(str.trim());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }


    public static Date parseDateTime(String str) {
        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
        try {
            date = format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

}
