package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The debug switch of platforms: a network switched off (its upper-cased name stored as false in the filter's
 * store) is skipped by the waterfall's AdPlatformFilter, whatever the case of the position config's name.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPlatformFilterTest {

    @After
    public void switchBackOn() {
        MmkvHelper.getMmkv("").encode("CSJ", true);
    }

    @Test
    public void switchedOffPlatformIsSkipped() {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform("csj");
        assertFalse(new AdPlatformFilter().shouldSkip(item));

        MmkvHelper.getMmkv("").encode("CSJ", false);
        assertTrue(new AdPlatformFilter().shouldSkip(item));
    }
}
