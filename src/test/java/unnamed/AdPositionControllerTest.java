package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.yao.guang.adcore.ad.data.pb.AdConfigProto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A caller asks an ad for a position: its config comes from the server, the waterfall of network loaders is
 * built and the winner loads; the caller hears loaded, shown, clicked, closed — or the failure callback.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPositionControllerTest {

    private MockWebServer server;
    private Application app;
    private final List<String> events = new ArrayList<>();
    /** The network the server configures for a position; the server answers "no config" to everything else. */
    private final Map<String, String> platforms = new HashMap<>();

    private final AdListener recorder = new EmptyAdListener() {
        @Override
        public void onAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onAdFailed(String errorMessage) {
            events.add("failed");
        }

        @Override
        public void onAdOpened() {
            events.add("shown");
        }

        @Override
        public void onAdClicked() {
            events.add("clicked");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = LocalServer.start(app);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = request.getBody().readUtf8();
                for (Map.Entry<String, String> position : platforms.entrySet()) {
                    if (body.contains(position.getKey())) {
                        return LocalServer.reply(0, "", AdConfigProto.AdConfigResp.newBuilder()
                                .setStgId("stg-1")
                                .addConfigs(LocalServer.source(position.getValue(), 2, "ad-" + position.getKey()))
                                .build());
                    }
                }
                return LocalServer.reply(-1, "no config", null);
            }
        });
        AppStarter.getInstance().onAgreed(); // the user agrees to the privacy policy: the SDK's full start
        FakeAdLoader.registerPlatforms();
    }

    @After
    public void tearDown() throws Exception {
        LocalServer.stop(server);
    }

    private AdPositionController load(String position, String platform) throws InterruptedException {
        if (platform != null) {
            platforms.put(position, platform);
        }
        AdPositionController controller = new AdPositionController(app, new AdInfo3(position), new AdRequestParams(), recorder);
        controller.startLoading();
        LocalServer.awaitMain(() -> !events.isEmpty());
        return controller;
    }

    /** The app's own path: ComponentManager's ad manager hands out an AdInstance, which loads, then shows. */
    @Test
    public void appsAdOfAConfiguredPositionLoadsShowsAndTellsItsEvents() throws Exception {
        platforms.put("pos-1", "FAKE");
        AdRequestBuilder builder = new AdRequestBuilder();
        builder.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        builder.setAdId("pos-1");
        AdInstance ad = ComponentManager.Companion.getInstance().getAdManager().loadAd(builder, new AdEventListener3() {
            @Override
            public void onAdLoaded() {
                recorder.onAdLoaded();
            }

            @Override
            public void onAdShown() {
                recorder.onAdOpened();
            }

            @Override
            public void onAdClicked() {
                recorder.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                recorder.onAdClosed();
            }
        });

        ad.load();
        LocalServer.awaitMain(() -> !events.isEmpty());
        ad.show();
        LocalServer.awaitMain(() -> events.contains("shown"));
        FakeAdLoader.last.click();
        FakeAdLoader.last.close();

        assertEquals(Arrays.asList("loaded", "shown", "clicked", "closed"), events);
    }

    @Test
    public void shownNativeAdLandsInTheCallersContainerWithItsTitle() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdRequestParams params = StandInAds.params(activity);
        platforms.put("pos-3", "FAKE");
        AdPositionController controller = new AdPositionController(app, new AdInfo3("pos-3"), params, recorder);
        controller.startLoading();
        LocalServer.awaitMain(() -> events.contains("loaded"));

        controller.loadAd(activity);
        LocalServer.awaitMain(() -> events.contains("shown"));

        assertTrue(shows(params.getContainer(), "Ad title"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void positionWithoutConfigEndsInTheFailureCallback() throws Exception {
        load("pos-unknown", null);
        assertEquals(Arrays.asList("failed"), events);
    }

    @Test
    public void positionWhoseLoadersAllFailEndsInTheFailureCallback() throws Exception {
        load("pos-2", "FAKE_FAIL");
        assertTrue(events.toString(), events.contains("failed"));
        assertTrue(events.toString(), !events.contains("loaded"));
    }
}
