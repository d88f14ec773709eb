/*
 * Holds one ad's settings as public fields, plus nested result-code constants. isEnabled uses the
 * boxed enabled flag when it is set and falls back to defaultEnabled otherwise.
 */
package unnamed;

import java.util.List;

public class AdConfig2 {
    public long timestamp;
    public String url;
    public int type;
    public Boolean enabled;
    public List<String> tags;
    public ProfileExtra extra;
    public int priority;
    public boolean clickable;
    public boolean skippable;
    public boolean defaultEnabled = true;
    public int retryCount = 1;
    public String title;

    /**
     * A null enabled means unset, so a fresh instance returns defaultEnabled, which starts as
     * true.
     */
    public boolean isEnabled() {
        if (enabled != null) {
            return enabled;
        } else {
            return defaultEnabled;
        }
    }

    public interface ResultCodes {
        int STATUS_OK = 200;
        int STATUS_CANCELLED = -2;
        int STATUS_SERVER_ERROR = 500;
        int STATUS_FAILED = -1;
    }
}
