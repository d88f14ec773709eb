package unnamed;

/**
 * Posted on the event bus when the global ad config has been applied.
 */
public class ConfigEvent {

    private final AdConfig6 config;

    public ConfigEvent(AdConfig6 config) {
        this.config = config;
    }

    public AdConfig6 getConfig() {
        return config;
    }
}
