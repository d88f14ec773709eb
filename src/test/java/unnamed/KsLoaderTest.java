package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Kuaishou: the SDK start, the server-side bid at the local server, then the load with the bid and the show. */
@RunWith(RobolectricTestRunner.class)
public class KsLoaderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        LocalServer.stop(server);
    }

    @Test
    public void rewardVideoBidsAtTheServerThenLoadsWithTheBidAndShows() throws Exception {
        server = LocalServer.start(app);
        AppSdk.setConfig(AdConfig3.builder().setNativeId("3001").build());
        KsAdInitializer ks = new KsAdInitializer();
        ks.doLoad(app, AppSdk.getConfig());
        assertTrue(ks.isRunning());
        server.enqueue(LocalServer.reply(0, "", KuaiShouS2SBiddingBean.Resp.newBuilder()
                .setKsOriginResponse(KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder().setResult(1)
                        .addAdBids(KuaiShouS2SBiddingBean.AdBids.newBuilder().setEcpm(2345)))
                .build()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandInAds.Events events = new StandInAds.Events();
        AdLoader loader = new AdLoaderFactory3().createLoader(activity, ks, StandInAds.item(1, "3101"), events, StandInAds.params(activity), "p");
        assertTrue(loader instanceof RewardVideoAdAdapter2);
        loader.setBidding(true);

        loader.startLoad();
        RecordedRequest bid = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals(3101L, KuaiShouS2SBiddingBean.Req.parseFrom(bid.getBody().readByteArray()).getAdImpInfo(0).getPosId());
        LocalServer.awaitMain(() -> loader.getEcpm() == 23.45);

        ((BiddingAdLoader) loader).finish();
        StandInAds.idle();
        assertTrue(loader.isLoaded());
        loader.show(activity, 0);
        StandInAds.idle();
        StandInAds.clickThenClose(activity);
        assertEquals(Arrays.asList("shown", "clicked", "videoFinished", "rewarded", "pageDismissed", "closed"), events.heard);
    }
}
