package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.yao.guang.adcore.ad.data.pb.AdConfigProto;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.convert.Convert;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's preload (getAdModuleApi().preloadAds()) fills the high-eCPM pool of ad type 7 to its minimum (two ads)
 * through the GDT stand-in's loader, and the next caller of a type-7 position takes a pooled ad without a new load and shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class PreloadManagerTest {

    private static final String POOLS = "{\"poolConfigs\":[{\"adPoolId\":\"pool-7\",\"adPositionType\":7,"
            + "\"minCacheCount\":2,\"stepCount\":1,\"adConfig\":[{\"adId\":\"ad-7\",\"adPlatform\":\"GDT\",\"adType\":6}]}]}";

    private MockWebServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = LocalServer.start(app);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getBody().readUtf8().contains("pos-7")) {
                    return LocalServer.reply(0, "", AdConfigProto.AdConfigResp.newBuilder().setStgId("stg-7")
                            .setAdPositionType(7).setSupportCacheStatus(true)
                            .addConfigs(LocalServer.source("GDT", 6, "ad-pos-7"))
                            .build());
                }
                try {
                    return new MockResponse().setBody(Convert.encode(new JSONObject().put("", new JSONObject(POOLS)).toString()));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        });
        AppStarter.getInstance().onAgreed();
        AppSdk.setConfig(AdConfig3.builder().subtitle("1101").build());
        StandInAds.join("GDT", SdkPlugin.class, AdLoaderFactory11.class);
        AppSdk.cancelPreload();
        ComponentManager.Companion.getInstance().getAdModuleApi().preloadAds();
        run(() -> LoaderCache.getKeyedFactory().getCount("7", true) >= 2);
    }

    @After
    public void tearDown() throws Exception {
        LocalServer.stop(server);
    }

    /** Runs the main looper, its clock moving on (the pool's load and retry delays), for at most 20 s of it. */
    private static void run(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    @Test
    public void highEcpmPoolIsFilledToItsMinimumAndNoFurther() throws Exception {
        run(() -> false);
        assertEquals(2, LoaderCache.getKeyedFactory().getCount("7", true));
    }

    @Test
    public void nextCallerTakesAPooledAdWithoutANewLoadAndShowsIt() throws Exception {
        AdLoader pooled = LoaderCache.getKeyedFactory().peekLoader("7", false);
        Utils.init(app); // the start gave the first test's app to Utils, whose top activity shows a pooled ad
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandInAds.Events events = new StandInAds.Events();
        AdPositionController controller = new AdPositionController(activity, new AdInfo3("pos-7"), StandInAds.params(activity), events);
        controller.markDismissed(); // AdManager's load, which may take a pooled ad
        run(() -> !events.heard.isEmpty());

        assertSame(pooled, controller.getAdLoaderWrapper().head);
        assertEquals(1, LoaderCache.getKeyedFactory().getCount("7", true));
        assertTrue(controller.shouldFallback()); // the pooled ad is ready to show
        controller.loadAd(activity);
        run(() -> events.heard.size() > 1);
        assertEquals(Arrays.asList("loaded", "shown"), events.heard);
    }
}
