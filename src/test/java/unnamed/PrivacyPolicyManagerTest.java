package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.syvetor.idiom.R;
import com.syvetor.idiom.permission.IdiomCheckPermissionActivity;
import com.syvetor.main.LauncherActivity;
import com.syvetor.main.MainActivity;
import com.yao.guang.pack.dialog.PrivacyPolicyDialog;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The first start of a fresh install: the launcher asks for the privacy consent before the app's formal start.
 * Runs in a JVM of its own (pom.xml's fresh-install execution), so that nothing has started the app before it: the
 * user first disagrees, then, at the next start, agrees.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PrivacyPolicyManagerTest {

    @Before
    public void firstStart() {
        // a fresh install: the managers read the cleared stores again (those of the application that the SDK keeps:
        // the program's start runs once per JVM, so a later test's Application is not the SDK's)
        SharedPrefs.clearEverything(AppSdk.getApplication());
        ReflectionHelpers.setStaticField(PrivacyPolicyManager.class, "instance", null);
        ReflectionHelpers.setStaticField(AppAvailabilityManager.class, "instance", null);
        IdiomCheckPermissionActivity.mIdiomPermissionCallback = null;
    }

    @Test
    public void thenAgreeingStartsTheAppOnceAsksPermissionsAndOpensMain() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyPolicyDialog && dialog.isShowing());
        assertFalse(AppSdk.isInitialized());
        assertTrue(SensorsDataAPI.sharedInstance().getTrackedEvents().isEmpty());

        dialog.findViewById(R.id.start_privacy_agree).performClick();

        assertTrue(PrivacyPolicyManager.getInstance().isPolicyAccepted());
        assertTrue(AppSdk.isInitialized());
        // the permission screen, then MainActivity
        assertNotNull(IdiomCheckPermissionActivity.mIdiomPermissionCallback);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(IdiomCheckPermissionActivity.class).setup();
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        int tracked = SensorsDataAPI.sharedInstance().getTrackedEvents().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // the formal start ran once: opening MainActivity started nothing more (a start tracks the launch)
        assertEquals(tracked, SensorsDataAPI.sharedInstance().getTrackedEvents().size());
    }

    @Test
    public void disagreeingClosesTheAppWithNothingStarted() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        ShadowDialog.getLatestDialog().findViewById(R.id.start_privacy_disagree).performClick();

        assertFalse(PrivacyPolicyManager.getInstance().isPolicyAccepted());
        assertTrue(launcher.isFinishing());
        assertFalse(AppSdk.isInitialized());
    }
}
