package unnamed;

/**
 * Goes on with the app's start once the user has agreed (AppStarter.onAgreed).
 */
public class StartupManager {

    private static final StartupManager INSTANCE = new StartupManager();

    private StartupManager() {
    }

    public static StartupManager getInstance() {
        return INSTANCE;
    }

    public void onAgreed() {
        AppStarter.getInstance().onAgreed();
    }
}
