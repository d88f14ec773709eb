package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The JavaScript ad bridge: a JSON command loads an ad through the SDK (ComponentManager's ad provider) and the
 * ad's status comes back as JSON to the page's sink.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityComponentLoaderTest {

    @Test
    public void loadCommandReportsTheAdStatusAsJson() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> reports = new CopyOnWriteArrayList<>();

        // the command's field names are hidden strings (""), as is the ad slot's name
        new ActivityComponentLoader(activity).loadComponent(new JSONObject().put("", "slot"), reports::add);
        for (int i = 0; i < 200 && reports.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertFalse(reports.isEmpty());
        int status = new JSONObject(reports.get(0)).getInt("");
        assertTrue(status >= 1 && status <= 10);
    }
}
