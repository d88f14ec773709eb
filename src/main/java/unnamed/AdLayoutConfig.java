package unnamed;

import android.app.Activity;

/**
 * What an ad of the web page's JS bridge is made for: the page's activity and the ad's event key (its position).
 */
public class AdLayoutConfig {

    private Activity activity;
    private String eventKey;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getEventKey() {
        return eventKey;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }
}
