package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syvetor.main.debug.InformationEdit;

import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The debug panel (PermissionRequester's granted path: DebugModelManager.put(model).show()) opens on the page in
 * front, lists the model's items, and an edit item stores what is typed in.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugModelManagerTest {

    @Test
    public void panelOpensOnTheFrontPageAndItsEditItemStoresTheText() {
        // the start registers the page tracker on the first test's Application only (its singletons live on)
        ActivityLifecycleTracker.getInstance().registerActivityCallbacks(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DebugModelManager.getInstance(activity).put(InformationEdit.createDebugModel(activity)).show();

        DebugPanelDialog panel = (DebugPanelDialog) ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        find(panel.getWindow().getDecorView(), v -> v instanceof TextView
                && "Debug price: ".contentEquals(((TextView) v).getText())).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(ask.getWindow().getDecorView(), v -> v instanceof EditText)).setText("1234");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("1234", InformationEdit.getDebugPrice());
    }

    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
