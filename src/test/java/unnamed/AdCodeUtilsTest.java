package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * AdCodeUtils puts the user into one of 8 buckets by the last character of the device's OAID and into one of
 * 100 segments by its last three hex characters; server groups ("3,5") are matched against the bucket.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCodeUtilsTest {

    private static final String HIDDEN = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Test
    public void userBucketComesFromTheLastCharacterOfTheOaid() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationHolder.getInstance().init(app);
        ServiceRegistry.register(SdkHost.class.getCanonicalName(), AppInfoProvider.class);
        ServiceRegistry.init(app);
        // the OAID stand-in on this device is its Android ID, read once the privacy flag is set
        Settings.Secure.putString(app.getContentResolver(), HIDDEN, "9774d56d682e549a");
        SharedPrefs prefs = SharedPrefs.openFirst(app);
        prefs.putBoolean(HIDDEN, true);
        prefs.commit2();

        assertEquals(3, AdCodeUtils.getCurrentDigit());   // 'a' is 10: 10 % 8 + 1
        assertTrue(AdCodeUtils.matchesCurrentDigit("3"));
        assertFalse(AdCodeUtils.matchesCurrentDigit(""));
    }

    @Test
    public void digitsAndSegmentsFollowTheHexRules() {
        assertEquals(1, AdCodeUtils.charToDigit('0'));
        assertEquals(8, AdCodeUtils.charToDigit('7'));
        assertEquals(1, AdCodeUtils.charToDigit('8'));
        assertEquals(8, AdCodeUtils.charToDigit('f'));
        assertEquals(777, AdCodeUtils.getCheckDigit(""));

        assertEquals(1, AdCodeUtils.getSegmentIndex("ab"));      // shorter than three: first segment
        assertEquals(1, AdCodeUtils.getSegmentIndex("x028"));    // 0x028 = 40 -> 40 / 41 + 1
        assertEquals(2, AdCodeUtils.getSegmentIndex("x029"));    // 0x029 = 41
        assertEquals(100, AdCodeUtils.getSegmentIndex("xfff"));  // 4095 / 41 + 1
    }
}
