/*
 * Lazily creates one process-wide EventReporter6, using double-checked locking on a volatile
 * field. When SdkHost reports not logged in and supplies a class, that class is instantiated
 * reflectively. Otherwise, or if instantiation throws, a NoOpEventSink is used.
 */
package unnamed;

public class ProviderHolder {

    private static volatile EventReporter6 instance;

    private static void createInstance() {
        SdkHost infoProvider = ServiceRegistry.getService(SdkHost.class);
        if (!infoProvider.isLoggedIn() && infoProvider.getActivityClass() != null) {
            Class<? extends EventReporter6> reporterClass = infoProvider.getActivityClass();
            try {
                instance = reporterClass.newInstance();
                return;
            } catch (Exception ignore) {
            }
        }
        instance = new NoOpEventSink();
    }

    public static EventReporter6 getInstance() {
        if (instance == null) {
            synchronized (EventReporter6.class) {
                if (instance == null) {
                    createInstance();
                }
            }
        }

        return instance;
    }

}
