package unnamed;

/**
 * 一次更新检查所用的配置，取自 {@link UpdateConfig}
 */
public final class AdSpec {
    private final UpdateConfig config;

    public AdSpec(UpdateConfig config) {
        this.config = config;
    }

    public UpdateConfig getConfig() {
        return config;
    }

    public Class<? extends AdTask> getSimpleTaskClass() {
        return config.getDownloadClass();
    }

    public Class<? extends DownloadTask> getTaskClass() {
        return config.getDialogClass();
    }

    public HttpRequestParams getCheckEntity() {
        return config.getCheckEntity();
    }

    public ModelFactory getUpdateParser() {
        return config.getUpdateParser();
    }

    public ThrowingPredicate getStatsReporter() {
        return config.getStatsReporter();
    }

    public ReportCondition getPolicy() {
        return config.getCallbackFactory();
    }

    public AdEventListener2 getDelegate() {
        return config.getCacheConfig();
    }

    public DownloadCallback2 getCallback() {
        return config.getListener();
    }

    public AdRequestBase getCallbackFactory() {
        return config.getRequestConfig();
    }

    public BaseDialogBuilder createBuilder() {
        return new UpdateDialog();
    }

    public BaseAdAction getAction() {
        return config.getLoader();
    }

    public NetworkChecker getFileVerifier() {
        return config.getNetworkChecker();
    }

    public FileCacheBase getFileCreator() {
        return config.getHttpClient();
    }

    public AbstractLoader getNetworkProvider() {
        return config.getNetworkProvider();
    }
}
