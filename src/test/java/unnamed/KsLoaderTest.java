package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.google.protobuf.MessageLite;
import com.yao.guang.adcore.ad.data.pb.AdConfigProto;
import com.yao.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import java.util.Arrays;
import java.util.Collections;

import okhttp3.mockwebserver.MockWebServer;

import standin.AdStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Kuaishou: a position of a server bid, loaded through the program's chain and shown. */
@RunWith(RobolectricTestRunner.class)
public class KsLoaderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        LocalServer.stop(server);
    }

    /** A position of one Kuaishou bid source: it bids at the local server, then loads and shows. */
    @Test
    public void bidPositionShowsTheServerBid() throws Exception {
        server = StandInAds.start(app, AdConfig3.builder().setNativeId("3001").build(), "KS", KsAdInitializer.class, AdLoaderFactory3.class);
        MessageLite bid = KuaiShouS2SBiddingBean.Resp.newBuilder().setKsOriginResponse(KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder()
                .setResult(1).addAdBids(KuaiShouS2SBiddingBean.AdBids.newBuilder().setEcpm(2345))).build();
        LocalServer.answer(server, "ks-pos", AdConfigProto.AdConfigResp.newBuilder().addBidConfigs(LocalServer.source("KS", 10, "3101")),
                Collections.singletonMap(AdStandIn.biddingToken(AdStandIn.KUAISHOU, "3101", 0), bid));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandInAds.Events events = new StandInAds.Events();
        AdPositionController controller = StandInAds.loadAndShow(activity, events, "ks-pos");
        StandInAds.clickThenClose(activity);
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "videoFinished", "pageDismissed", "closed"), events.heard);
        assertEquals(23.45, controller.getAdInfo().getEcpm(), 0);
    }
}
