/*
 * Builds small JSON payloads and reports them through AppSdk.reportCustomEvent, with one helper
 * for boolean values and one for long values. The summary and timestamp methods pass their data
 * through these helpers under decoded keys.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class StatEventLog {
    public static String typeLabel(int type) {
        // Only type 1 selects the first decoded label; every other value, including 0 and
        // negatives, selects the second.
        return (type == 1) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static void logBoolean(String key, boolean value) {
        JSONObject obj = new JSONObject();
        // On JSONException the stack trace is printed and the event is still reported with the
        // entries added before the failure.
        try {
            obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
            obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppSdk.reportCustomEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), obj);
    }

    public static void logSummary(boolean enable, int batches, long flushMs) {
        // All three arguments go into one info log line, but only enable is sent on as an event
        // through logBoolean.
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + enable + StringDecoder.decode(new byte[]{}, new byte[]{}) + batches + StringDecoder.decode(new byte[]{}, new byte[]{}) + flushMs);
        logBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), enable);
    }

    public static void logLong(String key, long value) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
            obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppSdk.reportCustomEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), obj);
    }

    public static void logTimestamp(boolean enable, long lastFlushed, int batches) {
        // Reports lastFlushed as a long event through logLong under a decoded key.
        logLong(StringDecoder.decode(new byte[]{}, new byte[]{}), lastFlushed);
    }
}
