/*
 * Sink that logs named events with JSON parameters and can flush them.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonEventSink {
    public void logEvent(String name, JSONObject params);

    public void flush();
}
