package unnamed;

/**
 * The web interceptor's setting: its DelegateProvider gives WebViewInterceptor the callback it hands the web
 * events on to.
 */
public interface InterceptorHolder {

    interface DelegateProvider {
        WebClientCallback getCallback();
    }
}
