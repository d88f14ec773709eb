package unnamed;

import java.util.Date;

public class DurationUtils {
    private DurationUtils() {
    }

    public static String formatDuration(long millis) {
        long days = millis / 86400000L;
        long hours = (millis % 86400000L) / 3600000L;
        long minutes = (millis % 3600000L) / 60000L;
        long seconds = (millis % 60000L) / 1000L;
        StringBuilder sb = new StringBuilder();
        sb.append(days);
        sb.append(StringDecoder.decode(new byte[]{},new byte[]{}));
        sb.append(hours);
        sb.append(StringDecoder.decode(new byte[]{},new byte[]{}));
        sb.append(minutes);
        sb.append(StringDecoder.decode(new byte[]{},new byte[]{}));
        sb.append(seconds);
        sb.append(StringDecoder.decode(new byte[]{},new byte[]{}));
        return sb.toString();
    }

    public static String formatDurationBetween(Date start, Date end) {
        return formatDuration(end.getTime() - start.getTime());
    }
}
