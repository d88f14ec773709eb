/*
 * Holds the pluggable parts of an update flow, such as loaders, parsers, network checks, dialogs,
 * error handling and the executor. Setters store a value and return this, so calls can be chained.
 * Most getters create a default on first call and keep it, so a setter only takes effect if called
 * before that getter, or to replace the cached default. Two parts must be set before use:
 * getCheckEntity needs a URL and getUpdateParser needs a parser. getCacheConfig and getListener
 * return null until set.
 */
package unnamed;

import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UpdateConfig {

    private AbstractLoader networkProvider;
    private FileCacheBase httpClient;
    private HttpRequestParams checkEntity;
    private ModelFactory updateParser;
    private Class<? extends AdTask> downloadClass;
    private DownloadCallback2 listener;
    private ThrowingPredicate statsReporter;
    private NetworkChecker networkChecker;
    private Class<? extends DownloadTask> dialogClass;
    private ErrorHandler errorHandler;
    private ExecutorService executor;
    private ReportCondition callbackFactory;
    private BaseAdAction loader;
    private AdRequestBase requestConfig;
    private AdEventListener2 cacheConfig;

    /**
     * Returns a new config that is separate from the one getInstance keeps.
     */
    public static UpdateConfig newInstance() {
        return new UpdateConfig();
    }

    private static UpdateConfig instance;
    /**
     * Creates the shared instance on first call and returns the same one after that.
     */
    public static UpdateConfig getInstance() {
        if (instance == null) {
            instance = new UpdateConfig();
        }
        return instance;
    }

    /**
     * Static, so it switches logging for every config, not just this one.
     */
    public static void setDebug(boolean debug) {
        UpdatePluginLogger.enabled = debug;
    }

    public UpdateConfig setNetworkProvider(AbstractLoader networkProvider) {
        this.networkProvider = networkProvider;
        return this;
    }

    public UpdateConfig setLoader(BaseAdAction loader) {
        this.loader = loader;
        return this;
    }

    public UpdateConfig setHttpClient(FileCacheBase httpClient) {
        this.httpClient = httpClient;
        return this;
    }

    public UpdateConfig setCheckEntity(HttpRequestParams checkEntity) {
        this.checkEntity = checkEntity;
        return this;
    }

    public UpdateConfig setUpdateParser(ModelFactory updateParser) {
        this.updateParser = updateParser;
        return this;
    }

    public UpdateConfig setDownloadClass(Class<? extends AdTask> downloadClass) {
        this.downloadClass = downloadClass;
        return this;
    }

    public UpdateConfig setListener(DownloadCallback2 listener) {
        this.listener = listener;
        return this;
    }

    public UpdateConfig setStatsReporter(ThrowingPredicate statsReporter) {
        this.statsReporter = statsReporter;
        return this;
    }

    public UpdateConfig setNetworkChecker(NetworkChecker networkChecker) {
        this.networkChecker = networkChecker;
        return this;
    }

    public UpdateConfig setDialogClass(Class<? extends DownloadTask> dialogClass) {
        this.dialogClass = dialogClass;
        return this;
    }

    public UpdateConfig setErrorHandler(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
        return this;
    }

    public UpdateConfig setRequestConfig(AdRequestBase requestConfig) {
        this.requestConfig = requestConfig;
        return this;
    }

    public UpdateConfig setCallbackFactory(ReportCondition callbackFactory) {
        this.callbackFactory = callbackFactory;
        return this;
    }

    public UpdateConfig setCacheConfig(AdEventListener2 cacheConfig) {
        this.cacheConfig = cacheConfig;
        return this;
    }

    /**
     * Replaces any entity given to setCheckEntity with a new one that holds only this URL.
     */
    public UpdateConfig setCheckUrl(String url) {
        this.checkEntity = new HttpRequestParams().setUrl(url);
        return this;
    }

    /**
     * 获取CheckEntity
     */
    public HttpRequestParams getCheckEntity() {
        // Throws when no entity was set or its URL is null or empty, so a check URL must be set
        // before this is called.
        if (checkEntity == null || TextUtils.isEmpty(checkEntity.getUrl())) {
            throw new IllegalArgumentException("Do not set url in CheckEntity");
        }
        return checkEntity;
    }

    /**
     * Falls back to HttpUrlConnectionRequest; the fallback is stored, so later calls return the
     * same class.
     */
    public Class<? extends AdTask> getDownloadClass() {
        if (downloadClass == null) {
            downloadClass = HttpUrlConnectionRequest.class;
        }
        return downloadClass;
    }

    public Class<? extends DownloadTask> getDialogClass() {
        if (dialogClass == null) {
            dialogClass = DefaultDialog.class;
        }
        return dialogClass;
    }

    public ThrowingPredicate getStatsReporter() {
        if (statsReporter == null) {
            statsReporter = new AppVersionFilter();
        }
        return statsReporter;
    }

    /**
     * Has no default, so callers get null unless setCacheConfig was called.
     */
    public AdEventListener2 getCacheConfig() {
        return cacheConfig;
    }

    /**
     * Has no default, so callers get null unless setListener was called.
     */
    public DownloadCallback2 getListener() {
        return listener;
    }

    public FileCacheBase getHttpClient() {
        if (httpClient == null) {
            httpClient = new CacheFileProvider();
        }
        return httpClient;
    }

    public NetworkChecker getNetworkChecker() {
        if (networkChecker == null) {
            networkChecker = new ApkVerifier();
        }
        return networkChecker;
    }

    public AdRequestBase getRequestConfig() {
        if (requestConfig == null) {
            requestConfig = new DefaultRequestConfig();
        }
        return requestConfig;
    }

    public ReportCondition getCallbackFactory() {
        if (callbackFactory == null) {
            callbackFactory = new WifiOnlyCondition();
        }
        return callbackFactory;
    }

    public ErrorHandler getErrorHandler() {
        if (errorHandler == null) {
            errorHandler = new DefaultResultListener();
        }
        return errorHandler;
    }

    /**
     * Unlike most getters, this one has no fallback, so setUpdateParser must be called before use.
     */
    public ModelFactory getUpdateParser() {
        if (updateParser == null) {
            throw new IllegalStateException("update parser is null");
        }
        return updateParser;
    }

    public BaseAdAction getLoader() {
        if (loader == null) {
            loader = new InstallPromptDialog();
        }
        return loader;
    }

    public AbstractLoader getNetworkProvider() {
        if (networkProvider == null) {
            networkProvider = new DefaultNetworkProvider();
        }
        return networkProvider;
    }

    public ExecutorService getExecutor() {
        if (executor == null) {
            // Built once with two threads, and no setter replaces it.
            executor = Executors.newFixedThreadPool(2);
        }
        return executor;
    }
}
