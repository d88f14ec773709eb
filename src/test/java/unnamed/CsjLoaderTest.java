package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import standin.AdStandIn;

/** CSJ: the SDK start, and ads built by its factory loading through the stand-in up to the caller's listener. */
@RunWith(RobolectricTestRunner.class)
public class CsjLoaderTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final StandInAds.Events events = new StandInAds.Events();

    private MediationAdInitializer startedSdk() {
        MediationAdInitializer csj = new MediationAdInitializer();
        csj.loadAd(RuntimeEnvironment.getApplication(), AdConfig3.builder().appId("5001").build(), null);
        StandInAds.idle();
        assertTrue(csj.isRunning());
        return csj;
    }

    @Test
    public void rewardVideoLoadsAndItsEventsReachTheCaller() {
        AdLoader loader = new AdLoaderFactory8().createLoader(activity, startedSdk(), StandInAds.item(2, "901"), events, StandInAds.params(activity), "p1");
        assertTrue(loader instanceof RewardVideoAdLoader2);

        loader.startLoad();
        StandInAds.idle();
        assertTrue(loader.isLoaded());

        loader.show(activity, 0);
        StandInAds.idle();
        StandInAds.clickThenClose(activity);
        assertEquals(Arrays.asList("shown", "clicked", "videoFinished", "rewarded", "pageDismissed", "closed"), events.heard);
    }

    @Test
    public void splashShowsInTheCallersContainerAndItsSkipCloses() {
        AdRequestParams params = StandInAds.params(activity);
        AdLoader loader = new AdLoaderFactory8().createLoader(activity, startedSdk(), StandInAds.item(7, "902"), events, params, "p2");
        assertTrue(loader instanceof SplashAdLoader2);
        loader.startLoad();
        StandInAds.idle();
        assertTrue(loader.isLoaded());

        loader.show(activity, 0);
        StandInAds.idle();
        ViewGroup splash = (ViewGroup) params.getContainer().getChildAt(0);
        splash.getChildAt(1).performClick();
        StandInAds.idle();
        assertEquals(Arrays.asList("shown", "skipped", "closed"), events.heard);
    }

    /**
     * A bidding CSJ ad asks the local server with the SDK's bidding token; the server's answer is checked against
     * a hidden (empty) success code, so in this build it ends the load as failed with the answer's status code.
     */
    @Test
    public void serverBidCarriesTheSdkTokenAndAnUnmatchedAnswerFailsTheLoad() throws Exception {
        MockWebServer server = LocalServer.start(RuntimeEnvironment.getApplication());
        try {
            AdLoader loader = new AdLoaderFactory8().createLoader(activity, startedSdk(), StandInAds.item(5, "905"), events, StandInAds.params(activity), "p5");
            loader.setBidding(true);
            server.enqueue(LocalServer.reply(0, "", CSJS2SBiddingBean.Resp.newBuilder().setStatusCode(20000).setAdm("adm-1").setPrice(12.5).build()));

            loader.startLoad();
            RecordedRequest bid = server.takeRequest(10, TimeUnit.SECONDS);
            assertEquals(AdStandIn.biddingToken(AdStandIn.CSJ, "905", 8), CSJS2SBiddingBean.Req.parseFrom(bid.getBody().readByteArray()).getToken());
            LocalServer.awaitMain(() -> loader.getFailureMessage() != null);
            assertTrue(loader.getFailureMessage().startsWith("20000"));
            assertFalse(loader.isLoaded());
        } finally {
            LocalServer.stop(server);
        }
    }

    /** An express ad (type 15) that wins its position's chain is handed to the caller whole and shows. */
    @Test
    public void expressAdWinningThePositionsChainShows() throws Exception {
        MockWebServer server = LocalServer.start(RuntimeEnvironment.getApplication());
        try {
            AppSdk.setConfig(AdConfig3.builder().appId("5001").build());
            AppStarter.getInstance().onAgreed();
            StandInAds.join("CSJ", MediationAdInitializer.class, AdLoaderFactory8.class);
            StandInAds.loadAndShow(server, activity, events, "CSJ", 15, "906");
            assertEquals(Arrays.asList("loaded", "shown"), events.heard);
        } finally {
            LocalServer.stop(server);
        }
    }

    /** A full-screen video's show is heard as shown (not as a reward), then its click, end and close. */
    @Test
    public void fullScreenVideoEventsReachTheCaller() {
        AdLoader loader = new AdLoaderFactory8().createLoader(activity, startedSdk(), StandInAds.item(5, "904"), events, StandInAds.params(activity), "p4");
        loader.startLoad();
        StandInAds.idle();
        loader.show(activity, 0);
        StandInAds.idle();
        StandInAds.clickThenClose(activity);
        assertEquals(Arrays.asList("shown", "clicked", "videoFinished", "pageDismissed", "closed"), events.heard);
    }

    /** A no-fill of the network ends the load as failed with the network's code; the caller hears no ad. */
    @Test
    public void noFillEndsTheLoadWithTheNetworksError() {
        AdLoader loader = new AdLoaderFactory8().createLoader(activity, startedSdk(), StandInAds.item(5, "903"), events, StandInAds.params(activity), "p3");
        assertTrue(loader instanceof FullScreenVideoAd2);
        AdStandIn.failNextLoad(AdStandIn.CSJ);

        loader.startLoad();
        StandInAds.idle();
        assertFalse(loader.isLoaded());
        assertTrue(loader.getFailureMessage().startsWith(String.valueOf(AdStandIn.NO_FILL_CODE)));
        assertTrue(events.heard.isEmpty());
    }
}
