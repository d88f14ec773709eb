package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.google.protobuf.MessageLite;
import com.yao.guang.adcore.ad.loader.manager.ProxyAdFrameLayout;
import com.yao.guang.adcore.ad.data.pb.AdConfigProto;
import com.yao.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** GDT: a plain position and a position of server bids, each loaded through the program's chain and shown. */
@RunWith(RobolectricTestRunner.class)
public class GdtLoaderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInAds.start(app, AdConfig3.builder().subtitle("1101").build(), "GDT", SdkPlugin.class, AdLoaderFactory11.class);
    }

    @After
    public void tearDown() throws Exception {
        LocalServer.stop(server);
    }

    /** A plain (non-bidding) GDT source of a position's config loads without a server bid and is shown to its caller. */
    @Test
    public void plainPositionLoadsThroughTheChainAndShows() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandInAds.Events events = new StandInAds.Events();
        StandInAds.loadAndShow(server, activity, events, "GDT", 6, "2002");
        StandInAds.clickThenClose(activity);
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "videoFinished", "rewarded", "pageDismissed", "closed"), events.heard);
    }

    /**
     * A position of three GDT bid sources (bid_configs): each asks the server for a price, the one without a bid falls
     * out, the dearer bid wins, loads and shows at the server's price.
     */
    @Test
    public void bidPositionShowsTheDearerServerBid() throws Exception {
        Map<String, MessageLite> bids = new HashMap<>();
        bids.put("gdt61", bid(1200));
        bids.put("gdt62", bid(1500));
        bids.put("gdt63", GDTS2SBiddingBean.Resp.newBuilder().setNbr("no-bid").build());
        LocalServer.answer(server, "bid-pos", AdConfigProto.AdConfigResp.newBuilder().addBidConfigs(LocalServer.source("GDT", 6, "gdt61"))
                .addBidConfigs(LocalServer.source("GDT", 6, "gdt62")).addBidConfigs(LocalServer.source("GDT", 6, "gdt63")), bids);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandInAds.Events events = new StandInAds.Events();
        AdPositionController controller = StandInAds.loadAndShow(activity, events, "bid-pos");
        StandInAds.clickThenClose(activity);
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "videoFinished", "rewarded", "pageDismissed", "closed"), events.heard);
        assertEquals("gdt62", controller.getAdInfo().getSourceId());
        assertEquals(15.0, controller.getAdInfo().getEcpm(), 0);
    }

    /** Two bid positions of one ad type, loaded and shown one after the other: the second is shown as the first was. */
    @Test
    public void secondBidPositionOfOneAdTypeShows() throws Exception {
        for (String[] positionAndAd : new String[][]{{"first-pos", "gdt81"}, {"second-pos", "gdt82"}}) {
            String position = positionAndAd[0];
            String adId = positionAndAd[1];
            LocalServer.answer(server, position, AdConfigProto.AdConfigResp.newBuilder().addBidConfigs(LocalServer.source("GDT", 6, adId)),
                    Collections.singletonMap(adId, bid(1300)));
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            StandInAds.Events events = new StandInAds.Events();
            StandInAds.loadAndShow(activity, events, position);
            assertEquals(position, Arrays.asList("loaded", "shown"), events.heard);
        }
    }

    /** A bid position whose only source gets no bid from the server: the caller hears that it failed. */
    @Test
    public void bidPositionWithoutAnyBidFails() throws Exception {
        LocalServer.answer(server, "nobid-pos", AdConfigProto.AdConfigResp.newBuilder().addBidConfigs(LocalServer.source("GDT", 6, "gdt64")),
                Collections.singletonMap("gdt64", GDTS2SBiddingBean.Resp.newBuilder().setNbr("no-bid").build()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandInAds.Events events = new StandInAds.Events();
        new AdPositionController(activity, new AdInfo3("nobid-pos"), StandInAds.params(activity), events).startLoading();
        LocalServer.awaitMain(() -> !events.heard.isEmpty());
        assertEquals(Collections.singletonList("failed"), events.heard);
    }

    /** A position of a bid source and a waterfall source (ad_config): the bid, dearer, wins and shows. */
    @Test
    public void bidAndWaterfallPositionShowsTheBid() throws Exception {
        LocalServer.answer(server, "mix-pos", AdConfigProto.AdConfigResp.newBuilder().addBidConfigs(LocalServer.source("GDT", 6, "gdt71"))
                .addConfigs(LocalServer.source("GDT", 6, "w71")), Collections.singletonMap("gdt71", bid(1500)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandInAds.Events events = new StandInAds.Events();
        AdPositionController controller = StandInAds.loadAndShow(activity, events, "mix-pos");
        assertEquals(Arrays.asList("loaded", "shown"), events.heard);
        assertEquals("gdt71", controller.getAdInfo().getSourceId());
        assertEquals(15.0, controller.getAdInfo().getEcpm(), 0);
    }

    /** An ad's page (an activity whose name holds a keyword the ad registered) gets the touch layer; two taps on one spot read as repeated. */
    @Test
    public void adPageGetsTheTouchLayerThatTellsARepeatedTap() {
        AdLayoutInjector.getInstance().wrappedActivities.clear(); // earlier tests' pages of this class are never destroyed
        app.registerActivityLifecycleCallbacks(AdLayoutInjector.getInstance()); // AppSdk's start registered it on the first test's app only
        AdLayoutInjector.getInstance().putKeywords("page-ad", new ArrayList<>(Collections.singletonList("Activity")));
        ViewGroup decor = (ViewGroup) Robolectric.buildActivity(Activity.class).setup().get().getWindow().getDecorView();
        AdLayoutInjector.getInstance().removeKey("page-ad");
        assertTrue(decor.getChildAt(0) instanceof ProxyAdFrameLayout);
        for (int tap = 0; tap < 2; tap++) {
            decor.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 60, 0));
        }
        assertTrue(AdLayoutInjector.getInstance().isRepeatedTouch());
    }

    private static GDTS2SBiddingBean.Resp bid(int cents) {
        return GDTS2SBiddingBean.Resp.newBuilder().setToken("t" + cents)
                .addSeatbid(GDTS2SBiddingBean.SeatBid.newBuilder().addBid(GDTS2SBiddingBean.Bid.newBuilder().setPrice(cents))).build();
    }
}
