/*
 * Holds the settings of one ad slot: name, label, priority, a map of extras to doubles, a content
 * callback, a status, a score and a url. Instances come from Builder, whose build copies each
 * builder field into a fresh config through the static setters, which take the target instance,
 * assign the field and return the value. The fields have no instance setters. The query methods
 * combine status with extras: isEnabledWithoutExtras and hasEnabledExtras both return false unless
 * status is STATE_ENABLED, and for an enabled slot exactly one of them is true.
 */
package unnamed;

import java.util.Map;

public class AdSlotConfig {
    /**
     * Status constants. A config whose status was never set holds STATE_NONE, because int fields
     * start at zero.
     */
    public final static int STATE_NONE = 0;
    public final static int STATE_ENABLED = 1;
    public final static int STATE_PENDING = 2;
    public final static int STATE_EXPIRED = 3;
    private String name;
    private String label;
    private int priority;
    private Map<String, Double> extras;
    private AdCallback3 content;

    /**
     * Expected to be one of the STATE_ constants, but nothing checks the range.
     */
    private int status;
    private Double score;
    private String url;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Writes the field of the given instance and returns the written value, so a caller can assign
     * and use it in one expression. The other static setters below follow the same pattern.
     */
    public static AdCallback3 setContent(AdSlotConfig config, AdCallback3 content) {
        config.content = content;
        return content;
    }

    public static String setUrl(AdSlotConfig config, String url) {
        config.url = url;
        return url;
    }

    public static int setStatus(AdSlotConfig config, int status) {
        config.status = status;
        return status;
    }

    public static String setName(AdSlotConfig config, String name) {
        config.name = name;
        return name;
    }

    /**
     * Maps a state constant to its decoded display name. Any other int, for example 7, falls
     * through to an empty string.
     */
    public static String getTypeName(int type) {
        if (type == STATE_NONE) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (type == STATE_ENABLED) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (type == STATE_PENDING) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (type == STATE_EXPIRED) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return "";
    }

    public static Map setExtras(AdSlotConfig config, Map extras) {
        config.extras = extras;
        return extras;
    }

    public static int setPriority(AdSlotConfig config, int priority) {
        config.priority = priority;
        return priority;
    }

    public static Double setScore(AdSlotConfig config, Double score) {
        config.score = score;
        return score;
    }

    public static String setLabel(AdSlotConfig config, String label) {
        config.label = label;
        return label;
    }

    /**
     * Runs the same test as isEnabled on a raw status value, so a status can be checked without a
     * config instance.
     */
    public static boolean isActiveStatus(int status) {
        return status == STATE_ENABLED;
    }

    /**
     * Returns true only when the slot is enabled and extras is null or empty. For example, status
     * 1 with an empty map gives true, while status 2 gives false whatever the map holds.
     */
    public boolean isEnabledWithoutExtras() {
        if (!isEnabled()) {
            return false;
        }
        Map<String, Double> mediaIds = getExtras();
        return mediaIds == null || mediaIds.size() == 0;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public boolean hasEnabledExtras() {
        if (!isEnabled()) {
            return false;
        }
        Map<String, Double> mediaIds = getExtras();
        return mediaIds != null && mediaIds.size() != 0;
    }

    public boolean isEnabled() {
        return status == STATE_ENABLED;
    }

    public AdCallback3 getContent() {
        return content;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Returns the stored reference, which is the same map that was passed to withExtras.
     */
    public Map<String, Double> getExtras() {
        return extras;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public Double getScore() {
        return score;
    }

    /**
     * Collects values before construction. Unset fields stay null or zero, so a build with nothing
     * set gives status STATE_NONE and null extras. Each with method overwrites its field and
     * returns this for chaining.
     */
    public static final class Builder {
        private String name;
        private String label;
        private int priority;
        private Map<String, Double> extras;
        private AdCallback3 content;
        private int status;
        private Double score;
        private String url;

        /**
         * Private, so a builder can only be obtained through newBuilder.
         */
        private Builder() {
        }

        public Builder withContent(AdCallback3 content) {
            this.content = content;
            return this;
        }

        public Builder withPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder withExtras(Map<String, Double> extras) {
            this.extras = extras;
            return this;
        }

        public Builder withStatus(int status) {
            this.status = status;
            return this;
        }

        public Builder withUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withScore(Double score) {
            this.score = score;
            return this;
        }

        public Builder withLabel(String label) {
            this.label = label;
            return this;
        }

        /**
         * Creates a new config on every call, so one builder can yield several configs. These
         * configs still share the same extras map and content references.
         */
        public AdSlotConfig build() {
            AdSlotConfig adSlotConfig = new AdSlotConfig();
            AdSlotConfig.setContent(adSlotConfig, content);
            AdSlotConfig.setPriority(adSlotConfig, priority);
            AdSlotConfig.setExtras(adSlotConfig, extras);
            AdSlotConfig.setStatus(adSlotConfig, status);
            AdSlotConfig.setUrl(adSlotConfig, url);
            AdSlotConfig.setName(adSlotConfig, name);
            AdSlotConfig.setScore(adSlotConfig, score);
            AdSlotConfig.setLabel(adSlotConfig, label);
            return adSlotConfig;
        }
    }
}
