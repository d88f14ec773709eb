package com.syvetor.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.idiom.R;
import com.syvetor.idiom.router.IdiomMainBusinessService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppSdk;

/**
 * The program's start: the manifest's Application sets the SDK's services up, and MainActivity, which the launcher
 * opens after the consent, holds the business page.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startSetsUpServicesAndOpensMainActivity() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        // the business service comes from its ARouter route, registered by the start
        assertTrue(ComponentManager.Companion.getInstance().getBusinessService() instanceof IdiomMainBusinessService);
        // AppSdk got its config (AppSdk.preInit); its full init follows the consent, once per JVM
        assertNotNull(AppSdk.getConfig());
        assertTrue(AppSdk.isInitializing() || AppSdk.isInitialized());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertNotNull(activity.findViewById(R.id.main_container));
    }
}
