package unnamed;

/**
 * The web client's settings: where WebResourceProxy gets the callback it hands the web events on to.
 */
public interface WebClientConfig {

    interface DelegateSource {
        WebClientCallback getDelegate();
    }
}
