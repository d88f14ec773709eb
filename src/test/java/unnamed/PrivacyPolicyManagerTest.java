package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.syvetor.idiom.R;
import com.syvetor.idiom.permission.IdiomCheckPermissionActivity;
import com.syvetor.main.MainActivity;
import com.yao.guang.pack.dialog.PrivacyPolicyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The consent dialog of the first start, opened by MainActivity through AppSdk.addActivityCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyManagerTest {

    @Before
    public void firstStart() {
        // a fresh install: the managers read the cleared stores again (those of the application that the SDK keeps:
        // the program's start runs once per JVM, so later tests' Applications are not the SDK's)
        SharedPrefs.clearEverything(AppSdk.getApplication());
        ReflectionHelpers.setStaticField(PrivacyPolicyManager.class, "instance", null);
        ReflectionHelpers.setStaticField(AppAvailabilityManager.class, "instance", null);
        // read before MainActivity's start writes AppStarter's flag: the hidden keys are all "", so that flag, the
        // consent and the app-unusable flag are one entry (read after it, consent is given and the app is unusable)
        PrivacyPolicyManager.getInstance();
        AppAvailabilityManager.getInstance();
        IdiomCheckPermissionActivity.mIdiomPermissionCallback = null;
    }

    @Test
    public void agreeingGoesOnToThePermissionScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyPolicyDialog && dialog.isShowing());

        dialog.findViewById(R.id.start_privacy_agree).performClick();

        assertTrue(PrivacyPolicyManager.getInstance().isPolicyAccepted());
        // the business service asked for the permission screen (IdiomCheckPermissionActivity.requestPermission)
        assertNotNull(IdiomCheckPermissionActivity.mIdiomPermissionCallback);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void disagreeingClosesTheApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        ShadowDialog.getLatestDialog().findViewById(R.id.start_privacy_disagree).performClick();

        assertFalse(PrivacyPolicyManager.getInstance().isPolicyAccepted());
        assertTrue(activity.isFinishing());
    }
}
