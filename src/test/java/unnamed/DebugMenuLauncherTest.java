package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The debug menu's entries: after the permission request (its name is hidden, so PermissionUtils answers both
 * granted and denied) the panel opens with one group per debug model, also when opened again; a model's action
 * runs when it is picked.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugMenuLauncherTest {

    @Test
    public void menuListsEveryDebugModelEachTimeItOpens() {
        // the start registers the page tracker on the first test's Application only (its singletons live on)
        ActivityLifecycleTracker.getInstance().registerActivityCallbacks(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        DebugMenuLauncher.showDebugMenu(activity);
        DebugMenuLauncher.showDebugMenu(activity);
        ShadowLooper.idleMainLooper();

        assertEquals(7, groups(ShadowDialog.getLatestDialog().getWindow().getDecorView()).size());
    }

    @Test
    public void entrysSdkModelOpensTheSdkInformation() {
        // the start registers the page tracker on the first test's Application only (its singletons live on)
        ActivityLifecycleTracker.getInstance().registerActivityCallbacks(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        DebugEntry.requestPermissionAndOpen(activity);
        ShadowLooper.idleMainLooper();
        groups(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(1).performClick();

        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(info).getMessage().toString().contains("Started: " + AppSdk.isInitialized()));
    }

    private static List<Button> groups(View view) {
        List<Button> found = new ArrayList<>();
        if (view instanceof Button) {
            found.add((Button) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(groups(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }
}
