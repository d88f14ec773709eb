package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * MediaPropertyStore holds overrides for debug builds only (DebugFlags, and a storage permission whose name is a
 * hidden string): in this build a value set through AdPreferences reads back as the caller's default.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPropertyStoreTest {

    @Test
    public void overridesAreIgnoredOutsideDebugBuilds() {
        AdPreferences.getInstance().setValue("oaid");

        assertEquals("", AdPreferences.getInstance().getValue());
        assertEquals("fallback", MediaPropertyStore.getInstance().getProperty("channel", "fallback"));
    }
}
