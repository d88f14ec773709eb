package unnamed;

/**
 * 一次下载的配置与更新信息，供下载进度展示使用
 */
public class NotificationHolder {
    private final AdSpec spec;
    private final UpdateInfo updateInfo;

    public NotificationHolder(AdSpec spec, UpdateInfo updateInfo) {
        this.spec = spec;
        this.updateInfo = updateInfo;
    }

    // 此次更新的安装提示
    public BaseAdAction getLoader() {
        BaseAdAction action = spec.getAction();
        action.setAdManager(spec);
        action.setListener(updateInfo);
        return action;
    }
}
