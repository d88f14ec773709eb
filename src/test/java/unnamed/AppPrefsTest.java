package unnamed;

import static org.junit.Assert.assertEquals;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * AppPrefs keeps the stored path in MMKV (on the JVM: the stubs/ replacement over SharedPreferences).
 */
@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {

    @Test
    public void storedPathIsReadBack() {
        MMKV.initialize(RuntimeEnvironment.getApplication());

        AppPrefs.setStoredPath("/data/update/app.apk");

        assertEquals("/data/update/app.apk", AppPrefs.getStoredPath());
    }
}
