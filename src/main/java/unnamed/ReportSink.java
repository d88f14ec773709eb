package unnamed;

/**
 * Where FeedAdManager reports a feed ad's status (a JSON text).
 */
public interface ReportSink {
    void report(String json);
}
