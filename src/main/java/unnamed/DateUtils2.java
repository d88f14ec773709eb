/*
 * Turns millisecond timestamps and Date values into day counts and formatted strings, and parses
 * strings back. Each call builds its own SimpleDateFormat in the default locale and time zone, so
 * no formatter instance is shared between calls or threads. Patterns come from StringDecoder, from
 * a DateStyle or from the caller. Day counts come in two kinds: calendar-day differences after
 * truncating both ends to local midnight, and plain elapsed-millisecond divisions.
 */
package unnamed;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.syvetor.basis.utils.date.DateStyle;

/**
 * Utility methods for date calculations and formatting.
 * <p>
 * Provides methods for date diffs, parsing and formatting
 * timestamps across multiple date pattern presets.
 * </p>
 */
public class DateUtils2 {
  /**
   * Both ends are truncated to local midnight and the absolute difference is divided by a day, so
   * argument order does not matter. For example, 23:00 on one day and 01:00 the next give 1,
   * although only two hours pass.
   */
  public static long daysBetween(long dateStart, long dateEnd) {
    Calendar calStart = Calendar.getInstance();
    calStart.setTime(new Date(dateStart));
    calStart.set(Calendar.HOUR_OF_DAY, 0);
    calStart.set(Calendar.MINUTE, 0);
    calStart.set(Calendar.SECOND, 0);
    calStart.set(Calendar.MILLISECOND, 0);

    Calendar calEnd = Calendar.getInstance();
    calEnd.setTime(new Date(dateEnd));
    calEnd.set(Calendar.HOUR_OF_DAY, 0);
    calEnd.set(Calendar.MINUTE, 0);
    calEnd.set(Calendar.SECOND, 0);
    calEnd.set(Calendar.MILLISECOND, 0);

    long milis = Math.abs(
        calEnd.getTime().getTime() - calStart.getTime().getTime());
    // 24 * 60 * 60 * 1000 = 86,400,000, which fits in an int before widening to long.
    return milis / (24 * 60 * 60 * 1000);
  }

  public static String formatDate(Date date) {
    SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[] {}, new byte[] {}));
    return sdf.format(date);
  }

  public static String formatToday() {
    Date today = new Date();
    SimpleDateFormat formatter = new SimpleDateFormat(
        StringDecoder.decode(new byte[] {}, new byte[] {}));
    return formatter.format(today);
  }

  public static String formatDateValue(Date date) {
    SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[] {}, new byte[] {}));
    return sdf.format(date);
  }

  /**
   * With a ParsePosition, unparseable text makes parse return null instead of throwing
   * ParseException, and getTime then throws NullPointerException.
   */
  public static long parseTimestamp(String dateText) {
    SimpleDateFormat formatter = new SimpleDateFormat(
        StringDecoder.decode(new byte[] {}, new byte[] {}));
    ParsePosition position = new ParsePosition(0);
    Date parsedDate = formatter.parse(dateText, position);
    return parsedDate.getTime();
  }

  /**
   * Works on UTC epoch arithmetic, not the local zone. Example: 90,061,000 ms leaves 3,661,000
   * within the day, then 61,000 within the hour, and 61,000 / 60,000 gives "1". Truncating
   * division makes negative input yield zero or a negative count.
   */
  public static String minutesPastHour(long millis) {
    long dayMillis = 24 * 60 * 60 * 1000;
    long intradayMillis = millis - millis / dayMillis * dayMillis;
    long hourMillis = 60 * 60 * 1000;
    long minutePortion = intradayMillis - intradayMillis / hourMillis * hourMillis;
    return "" + minutePortion / (60 * 1000);
  }

  public static String formatServerTime() {
    SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[] {}, new byte[] {}));
    return sdf.format(ServerClock2.now());
  }

  public static String formatNow() {
    Date date = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[] {}, new byte[] {}));
    return sdf.format(date);
  }

  /**
   * Signed elapsed time divided by 86,400,000 and truncated toward zero, not aligned to midnights:
   * 36 hours gives 1, and an end before the start gives a negative count.
   */
  public static int daysBetweenDates(Date startDate, Date endDate) {
    return (int) ((endDate.getTime() - startDate.getTime()) / 86400_000);
  }

  public static String formatMillis(long millis) {
    SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[] {}, new byte[] {}));
    return sdf.format(new Date(millis));
  }

  /**
   * The long values box to Long, which DateFormat.format(Object) accepts as a Number. The result
   * is true when both render to the same text, so it depends entirely on which fields the pattern
   * includes.
   */
  public static boolean isSameDay(long time1, long time2) {
    SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[] {}, new byte[] {}));
    String day1 = dateFormat.format(time1);
    String day2 = dateFormat.format(time2);
    return day1.equals(day2);
  }

  /**
   * Returns null for unparseable text rather than throwing.
   */
  public static Date parseDate(String dateString) {
    SimpleDateFormat dateFormat = new SimpleDateFormat(
        StringDecoder.decode(new byte[] {}, new byte[] {}));
    ParsePosition parsePosition = new ParsePosition(0);
    return dateFormat.parse(dateString, parsePosition);
  }

  public static String formatServerNow() {
    long serverTime = ServerClock2.now();
    SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[] {}, new byte[] {}));
    // The long boxes to Long and formats as epoch milliseconds, just as a Date would.
    return sdf.format(serverTime);
  }

  public static String formatCurrentDate() {
    Date now = new Date();
    SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode(new byte[] {}, new byte[] {}));
    return formatter.format(now);
  }

  public static String formatTimestamp(long millis) {
    SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[] {}, new byte[] {}));
    return sdf.format(new Date(millis));
  }

  public static String format(Date date, DateStyle style) {
    return new SimpleDateFormat(style.getValue()).format(date);
  }

  public static String formatMillis(long millis, String pattern) {
    return new SimpleDateFormat(pattern).format(new Date(millis));
  }

  /**
   * Both strings must match parseDate's pattern; if either fails to parse, parseDate returns null
   * and getTime throws NullPointerException.
   */
  public static long daysBetween(String dateStart, String dateEnd) {
    return daysBetween(parseDate(dateStart).getTime(), parseDate(dateEnd).getTime());
  }
}
