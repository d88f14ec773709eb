package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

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

/** GDT: the SDK start, the server-side bid at the local server, then the load with the bid and the show. */
@RunWith(RobolectricTestRunner.class)
public class GdtLoaderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        LocalServer.stop(server);
    }

    @Test
    public void rewardVideoBidsAtTheServerThenLoadsWithTheBidAndShows() throws Exception {
        server = LocalServer.start(app);
        AppSdk.setConfig(AdConfig3.builder().subtitle("1101").build());
        SdkPlugin gdt = new SdkPlugin();
        gdt.doLoad(app, AppSdk.getConfig());
        assertTrue(gdt.isRunning());
        server.enqueue(LocalServer.reply(0, "", GDTS2SBiddingBean.Resp.newBuilder().setToken("won-1")
                .addSeatbid(GDTS2SBiddingBean.SeatBid.newBuilder().addBid(GDTS2SBiddingBean.Bid.newBuilder().setPrice(1234)))
                .build()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandInAds.Events events = new StandInAds.Events();
        AdLoader loader = new AdLoaderFactory11().createLoader(activity, gdt, StandInAds.item(6, "2001"), events, StandInAds.params(activity), "p");
        assertTrue(loader instanceof RewardVideoAdWrapper);
        loader.setBidding(true);

        loader.startLoad();
        RecordedRequest bid = server.takeRequest(10, TimeUnit.SECONDS);
        GDTS2SBiddingBean.Req request = GDTS2SBiddingBean.Req.parseFrom(bid.getBody().readByteArray());
        assertEquals("1101", request.getApp().getId());
        assertEquals("2001", request.getImp(0).getTagid());
        LocalServer.awaitMain(() -> loader.getEcpm() == 12.34);
        assertEquals("won-1", ((BiddingAdLoader) loader).bidToken);

        ((BiddingAdLoader) loader).finish();
        StandInAds.idle();
        assertTrue(loader.isLoaded());
        loader.show(activity, 0);
        StandInAds.idle();
        StandInAds.clickThenClose(activity);
        assertEquals(Arrays.asList("shown", "clicked", "videoFinished", "rewarded", "pageDismissed", "closed"), events.heard);
    }

    /** A plain (non-bidding) GDT source of a position's config loads without a server bid and is shown to its caller. */
    @Test
    public void plainPositionLoadsThroughTheChainAndShows() throws Exception {
        server = LocalServer.start(app);
        AppSdk.setConfig(AdConfig3.builder().subtitle("1101").build());
        AppStarter.getInstance().onAgreed();
        StandInAds.join("GDT", SdkPlugin.class, AdLoaderFactory11.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandInAds.Events events = new StandInAds.Events();
        StandInAds.loadAndShow(server, activity, events, "GDT", 6, "2002");
        StandInAds.clickThenClose(activity);
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "videoFinished", "rewarded", "pageDismissed", "closed"), events.heard);
    }
}
