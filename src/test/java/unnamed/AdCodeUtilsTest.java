package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * AdCodeUtils puts the user into one of 8 buckets by the last character of the device's OAID and into one of
 * 100 segments by its last three hex characters.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCodeUtilsTest {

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
