package unnamed;

/**
 * 下载服务的配置。
 */
public class DownloadConfig {

    private static final DownloadConfig INSTANCE = new DownloadConfig();

    public boolean multiProcess;

    public static DownloadConfig getInstance() {
        return INSTANCE;
    }
}
