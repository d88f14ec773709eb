/*
 * A Runnable that, when run, logs a timestamp and a status code and sends both as one JSON
 * tracking event to EventTracker3. Both values are fixed at construction, so the task can be
 * queued on any executor and run later. A negative timestamp makes run do nothing.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报埋点数据.
 */
public class ReportTask implements Runnable {
    private final long timestamp;
    private final int status;

    public ReportTask(long timestamp, int status) {
        this.timestamp = timestamp;
        this.status = status;
    }

    private void reportEvent() {
        JSONObject jsonMessage = new JSONObject();
        try {
            jsonMessage.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), timestamp);
            // Each value goes under its own key, so one event carries both fields.
            jsonMessage.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), status);

            LogUtils.logInfo(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}),
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}) + timestamp + StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}) + status);
            EventTracker3.getInstance().trackEventWithData(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), jsonMessage);
        } catch (JSONException e) {
            // If either put throws, the log line and the tracking call are skipped, and the event
            // is lost with only a printed stack trace.
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // Zero passes this check; only negative timestamps, such as -1, are dropped, without
        // logging.
        if (timestamp >= 0) {
            reportEvent();
        }
    }
}
