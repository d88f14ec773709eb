package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * AdLogReporter's integration checks (here: a payment error code, as PaySuccessListener reports it) are logged
 * in debug mode only, with the code and the caller's message.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLogReporterTest {

    private final AdConfig3 release = AppSdk.getConfig();

    @After
    public void backToRelease() {
        AppSdk.setConfig(release);
        LogUtils.setEnabled(release.isEnabled());
    }

    @Test
    public void errorCodeIsLoggedInDebugModeOnly() {
        LogUtils.setEnabled(true);
        AdLogReporter.reportErrorCode(183004, "pay failed");
        assertFalse(logged("183004pay failed"));

        AppSdk.setConfig(release.toBuilder().setEnabled(true).build());
        AdLogReporter.reportErrorCode(183004, "pay failed");
        assertTrue(logged("183004pay failed"));
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
