package unnamed;

import androidx.annotation.Nullable;

/**
 * Holds an SdkConfig for ConfigRegistry and says which log levels and tags are logged.
 */
public abstract class ConfigListener {

    private final SdkConfig config;

    public ConfigListener(SdkConfig config) {
        this.config = config;
    }

    public SdkConfig getConfig() {
        return config;
    }

    public abstract boolean isLoggable(int level, @Nullable String tag);
}
