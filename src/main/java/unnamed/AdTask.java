package unnamed;

/**
 * 更新检查任务：请求更新接口、解析结果并判断是否有新版本
 */
public abstract class AdTask implements Runnable {
    private AdSpec adSpec;
    private SafeAdListener listener;

    public final void setAdSpec(AdSpec adSpec) {
        this.adSpec = adSpec;
    }

    public final void setListener(SafeAdListener listener) {
        this.listener = listener;
    }

    public abstract String execute(HttpRequestParams params) throws Exception;

    public abstract boolean isCacheable();

    @Override
    public final void run() {
        try {
            String response = execute(adSpec.getCheckEntity());
            final UpdateInfo updateInfo = adSpec.getUpdateParser().createModel(response);
            if (updateInfo == null) {
                throw new IllegalArgumentException("Could not returns null by update parser");
            }
            final boolean hasUpdate = adSpec.getStatsReporter().test(updateInfo);
            MainThreadHelper.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (hasUpdate) {
                        listener.onShow(updateInfo);
                    } else {
                        listener.onComplete();
                    }
                }
            });
        } catch (final Throwable e) {
            MainThreadHelper.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(e);
                }
            });
        }
    }
}
