package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.yao.guang.standard.CheckStandardDialog;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The standards checklist (StandardDialogManager.showIfDue, which ActivityTracker2 calls on each resumed page):
 * nothing in a release start; in debug mode it shows once, on a page resumed more than 20 s after the first.
 */
@RunWith(RobolectricTestRunner.class)
public class StandardDialogManagerTest {

    @Test
    public void checklistShowsOnceInDebugModeAfterTwentySeconds() {
        AdConfig3 release = AppSdk.getConfig();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        StandardDialogManager.showIfDue(page);
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
        StandardDialogManager.showIfDue(page);
        assertNull(ShadowDialog.getLatestDialog());

        AppSdk.setConfig(release.toBuilder().setEnabled(true).build());
        StandardDialogManager.showIfDue(page);
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
        StandardDialogManager.showIfDue(page);
        CheckStandardDialog checklist = (CheckStandardDialog) ShadowDialog.getLatestDialog();
        assertEquals(StandardDialogManager.describeItems(), shadowOf(checklist).getMessage().toString());

        checklist.dismiss();
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
        StandardDialogManager.showIfDue(page);
        assertSame(checklist, ShadowDialog.getLatestDialog());
        AppSdk.setConfig(release);
    }
}
