package unnamed;

/**
 * Where ActivityComponentLoader reports an ad's status (a JSON text).
 */
public interface AdEventSink {
    void report(String json);
}
