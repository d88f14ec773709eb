package unnamed;

/**
 * Keeps the ConfigListener that AppStarter registers at start.
 */
public class ConfigRegistry {

    private static volatile ConfigListener listener;

    private ConfigRegistry() {
    }

    public static void register(ConfigListener configListener) {
        listener = configListener;
    }

    public static ConfigListener getListener() {
        return listener;
    }
}
