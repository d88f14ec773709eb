package unnamed;

/**
 * The app's SDK settings that AppStarter builds at start and registers with ConfigRegistry; getConfig() gives the
 * registered one.
 */
public class SdkConfig {

    private final boolean debug;
    private final int mode;
    private final int timeout;
    private final String secret;

    private SdkConfig(Builder builder) {
        debug = builder.debug;
        mode = builder.mode;
        timeout = builder.timeout;
        secret = builder.secret;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static SdkConfig getConfig() {
        ConfigListener listener = ConfigRegistry.getListener();
        return listener != null ? listener.getConfig() : builder().build();
    }

    public boolean isDebugMode() {
        return debug;
    }

    public int getMode() {
        return mode;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getSecret() {
        return secret;
    }

    public static class Builder {
        private boolean debug;
        private int mode;
        private int timeout;
        private String secret;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setSecret(String secret) {
            this.secret = secret;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
