package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Baidu: the SDK start, and a rewarded video and an interstitial built by its factory, shown through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BaiduLoaderTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final StandInAds.Events events = new StandInAds.Events();
    private final AdSdkInitializer baidu = new AdSdkInitializer();

    @Before
    public void startSdk() {
        AppSdk.setConfig(AdConfig3.builder().appSid("b001").build());
        baidu.doLoad(RuntimeEnvironment.getApplication(), AppSdk.getConfig());
        assertTrue(baidu.isRunning());
    }

    private AdLoader loaded(int adType, String adId) {
        AdLoader loader = new AdLoaderFactory2().createLoader(activity, baidu, StandInAds.item(adType, adId), events, StandInAds.params(activity), "p");
        loader.startLoad();
        StandInAds.idle();
        assertTrue(loader.isLoaded());
        loader.show(activity, 0);
        StandInAds.idle();
        StandInAds.clickThenClose(activity);
        return loader;
    }

    @Test
    public void rewardVideoEventsReachTheCaller() {
        assertTrue(loaded(6, "4001") instanceof RewardVideoAdapter);
        assertEquals(Arrays.asList("shown", "clicked", "videoFinished", "rewarded", "pageDismissed", "closed"), events.heard);
    }

    @Test
    public void interstitialEventsReachTheCaller() {
        assertTrue(loaded(10, "4002") instanceof BaiduInterstitialSource);
        assertEquals(Arrays.asList("shown", "clicked", "closed"), events.heard);
    }
}
