package unnamed;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import okhttp3.mockwebserver.MockWebServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the network tests share: a network joined to the ad core, a position item or a position loaded through the
 * chain, the caller's listener that records its events, the stand-in views.
 */
final class StandInAds {

    private StandInAds() {
    }

    static PositionConfigBean.PositionConfigItem item(int adType, String adId) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdType(adType);
        item.setAdId(adId);
        return item;
    }

    /**
     * Joins a network to the ad core under the name that positions' configs give it, as the host's ad config does
     * (AdSourceManager.registerAllPlatforms -> addPlatform, with the registry entry of AdSourceRegistrar), and starts it.
     * The entry is also put under the network's own name, which the loader factories are looked up by: for a real
     * network that is a hidden string, "" in this build, which registerConfig passes over.
     */
    @SuppressWarnings("unchecked")
    static void join(String name, Class<? extends BaseAdProvider> network, Class<? extends AdLoaderFactory10> factory) {
        ReflectionInfo info = new ReflectionInfo();
        info.signature = name;
        info.targetClass = network;
        info.returnType = factory;
        try {
            Field configs = AdSourceManager.class.getDeclaredField("registeredConfigs");
            configs.setAccessible(true);
            ((Map<String, ReflectionInfo>) configs.get(null)).put(name, info);
            ((Map<String, ReflectionInfo>) configs.get(null)).put(network.getDeclaredConstructor().newInstance().getSourceName(), info);
            Method addPlatform = AdSourceManager.class.getDeclaredMethod("addPlatform", String.class, String[].class);
            addPlatform.setAccessible(true);
            addPlatform.invoke(AdSourceManager.getInstance(), name, new String[]{"a"});
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AdSourceManager.getInstance().initPlatform(name);
    }

    /** Starts the program against the local server with the host's ad config, as after consent, and joins a network to it. */
    static MockWebServer start(Application app, AdConfig3 config, String name, Class<? extends BaseAdProvider> network,
                               Class<? extends AdLoaderFactory10> factory) throws IOException, InterruptedException {
        MockWebServer server = LocalServer.start(app);
        AppSdk.setConfig(config);
        AppStarter.getInstance().onAgreed();
        join(name, network, factory);
        return server;
    }

    /**
     * A caller's position whose config, from the local server, names one ad of a joined network: the caller
     * loads it through the program's chain and, once it heard an answer, shows it.
     */
    static void loadAndShow(MockWebServer server, Activity activity, Events events, String platform, int adType, String adId)
            throws InterruptedException {
        LocalServer.configure(server, "pos-" + adId, platform, adType, adId);
        loadAndShow(activity, events, "pos-" + adId);
    }

    /** The caller loads the position through the program's chain and, once it heard an answer, shows it. */
    static AdPositionController loadAndShow(Activity activity, Events events, String position) throws InterruptedException {
        AdPositionController controller = new AdPositionController(activity, new AdInfo3(position), params(activity), events);
        controller.startLoading();
        LocalServer.awaitMain(() -> !events.heard.isEmpty());
        controller.loadAd(activity);
        idle();
        return controller;
    }

    static AdRequestParams params(Activity activity) {
        FrameLayout container = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container, new ViewGroup.LayoutParams(-1, -1));
        AdRequestParams params = new AdRequestParams();
        params.setContainer(container);
        return params;
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** The full-screen layer a stand-in put over the activity: taps its ad, then its close button. */
    static void clickThenClose(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup layer = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        layer.getChildAt(0).performClick();
        layer.getChildAt(1).performClick();
        idle();
    }

    /** The caller's listener: the names of the events it heard, in order. */
    static final class Events implements AdListener {
        final List<String> heard = new ArrayList<>();

        @Override
        public void onAdClicked() {
            heard.add("clicked");
        }

        @Override
        public void onAdReady() {
            heard.add("rewarded");
        }

        @Override
        public void onAdClosed() {
            heard.add("closed");
        }

        @Override
        public void onAdFailed(String error) {
            heard.add("failed");
        }

        @Override
        public void onAdLoaded() {
            heard.add("loaded");
        }

        @Override
        public void onAdDismissed() {
            heard.add("videoFinished");
        }

        @Override
        public void onAdOpened() {
            heard.add("shown");
        }

        @Override
        public void onAdStarted() {
            heard.add("pageDismissed");
        }

        @Override
        public void onAdCompleted() {
            heard.add("showFailed");
        }

        @Override
        public void onSkippedVideo() {
            heard.add("skipped");
        }
    }
}
