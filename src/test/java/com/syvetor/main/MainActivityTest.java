package com.syvetor.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.idiom.router.IdiomMainBusinessService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppSdk;

/**
 * The program's start: the manifest's Application sets the SDK's services up, and the launcher activity opens and
 * starts the SDK (AppStarter.onAgreed → AppSdk.init).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startSetsUpServicesAndOpensMainActivity() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        // the business service comes from its ARouter route, registered by the start
        assertTrue(ComponentManager.Companion.getInstance().getBusinessService() instanceof IdiomMainBusinessService);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(AppSdk.isInitialized());
        assertFalse(activity.isFinishing());
    }
}
