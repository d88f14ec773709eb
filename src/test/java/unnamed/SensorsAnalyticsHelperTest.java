package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SensorsData collects nothing until the user has agreed; a start after the agreement collects. */
@RunWith(RobolectricTestRunner.class)
public class SensorsAnalyticsHelperTest {

    @Test
    public void eventsAreCollectedOnlyAfterConsent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SensorsAnalyticsHelper.initSensors(app);
        SensorsAnalyticsHelper.trackEvent("before_consent", new JSONObject());
        assertFalse(tracked("before_consent"));

        AppStateManager.getInstance().markEnabled();
        SensorsAnalyticsHelper.initSensors(app);
        SensorsAnalyticsHelper.trackEvent("after_consent", new JSONObject());
        assertTrue(tracked("after_consent"));
    }

    private static boolean tracked(String event) throws Exception {
        for (JSONObject e : SensorsDataAPI.sharedInstance().getTrackedEvents()) {
            if (event.equals(e.getString("event"))) {
                return true;
            }
        }
        return false;
    }
}
