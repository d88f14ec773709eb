package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The update check's rule: only a newer version is offered, and an ignored one only when it is forced. */
@RunWith(RobolectricTestRunner.class)
public class AppVersionFilterTest {

    private final AppVersionFilter filter = new AppVersionFilter();
    private int installed;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // ActivityTracker3 is a process-wide singleton, while Robolectric gives each test a new Application
        ActivityTracker3.getInstance().init(app);
        installed = filter.getAppVersionCode(app);
    }

    private UpdateInfo update(int versionCode, boolean forced) {
        UpdateInfo info = new UpdateInfo();
        info.setVersionCode(versionCode);
        info.setForced(forced);
        return info;
    }

    @Test
    public void offersOnlyANewerVersionAndSkipsAnIgnoredOneUnlessForced() throws Exception {
        assertFalse(filter.test(update(installed, false)));
        assertTrue(filter.test(update(installed + 1, false)));

        UpdateIgnoreStore.addIgnoredVersion(installed + 1);
        UpdateIgnoreStore.addIgnoredVersion(installed + 2);
        assertFalse(filter.test(update(installed + 1, false)));
        assertFalse(filter.test(update(installed + 2, false)));
        assertTrue(filter.test(update(installed + 2, true)));
    }
}
