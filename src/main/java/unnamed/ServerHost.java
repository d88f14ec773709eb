package unnamed;

/**
 * The one setting that points every server call of the SDK at another server, e.g. a local server
 * for runs and tests: the Java system property {@value #PROPERTY}, a URL such as
 * {@code http://127.0.0.1:8080/}. Where it is not set, the code picks its hosts as written.
 */
public final class ServerHost {

    public static final String PROPERTY = "sdk.server.url";

    private ServerHost() {
    }

    public static String get() {
        return System.getProperty(PROPERTY);
    }
}
