package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.yao.guang.R;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A loaded ad drawn in the template of its style code: title and image in the layout, close hides it and tells the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class AdViewFactoryTest {

    private Application app;
    private FrameLayout parent;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        parent = new FrameLayout(app);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
    }

    @Test
    public void nativeStyleDrawsAdAndClosesToListener() {
        NativeAdLayout view = AdViewFactory.createStyledView(13, app, parent, render("url"));
        assertTrue(view instanceof NativeAdStyle7View);
        assertDrawnAndClosed((BannerAdView) view);
    }

    @Test
    public void bannerStyleDrawsAdAndClosesToListener() {
        NativeAdLayout view = AdViewFactory.createStyledView(3, app, parent, render("url"));
        assertTrue(view instanceof NativeBannerStyle3View);
        assertDrawnAndClosed((BannerAdView) view);
    }

    @Test
    public void interstitialStyleDrawsAdAndClosesToListener() {
        CountdownView view = AdViewFactory.createTemplateView(6, app, parent, render("url"));
        assertTrue(view instanceof InteractionStyle2View);
        assertDrawnAndClosed((BannerAdView) view);
    }

    /** A network's interaction ad (Kuaishou's, through its stand-in) is drawn by its loader in the interstitial template. */
    @Test
    public void interactionAdIsDrawnInTheInterstitialTemplateOfItsStyle() {
        KsAdInitializer ks = new KsAdInitializer();
        ks.doLoad(app, AdConfig3.builder().setNativeId("3001").build());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdRequestParams params = StandInAds.params(activity);
        PositionConfigBean.PositionConfigItem item = StandInAds.item(11, "3102");
        item.setAdStyle(6);
        AdLoader loader = new AdLoaderFactory3().createLoader(activity, ks, item, new StandInAds.Events(), params, "p");

        loader.startLoad();
        StandInAds.idle();
        loader.show(activity, 0);
        StandInAds.idle();
        assertNotNull(params.getContainer().findViewById(R.id.native_interction_countdown_text));
    }

    @Test
    public void splashViewDrawsAdAndClosesToListener() {
        assertDrawnAndClosed(new SplashAdView(app, parent));
    }

    @Test
    public void styleCodeFallsBackWhenTheAdHasNoImage() {
        assertTrue(AdViewFactory.createStyledView(13, app, parent, render()) instanceof NoBannerNativeAdView);
        assertTrue(AdViewFactory.createStyledView(4, app, parent, render("a")) instanceof NativeBannerStyle3View);
        assertTrue(AdViewFactory.createStyledView(4, app, parent, render("a", "b")) instanceof NativeAdStyle4Holder);
    }

    private void assertDrawnAndClosed(BannerAdView view) {
        BaseAdRender<?> ad = render("file:///nonexistent/ad.png");
        view.setNativeDate(ad);
        parent.addView(view.bannerContainer);

        assertEquals("Ad title", view.getTitleView().getText().toString());
        ViewGroup images = view.getBannerContainer();
        assertTrue(images.getChildCount() > 0 && images.getChildAt(0) instanceof ImageView);

        view.getCloseView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, view.bannerContainer.getVisibility());
        assertEquals(Collections.singletonList("onAdClosed"), events);
    }

    private BaseAdRender<?> render(String... images) {
        AdListener listener = (AdListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{AdListener.class},
                (proxy, method, args) -> {
                    events.add(method.getName());
                    return null;
                });
        return new FakeAd(Arrays.asList(images), listener);
    }

    /** A loaded ad as the network loaders hand it on: a title and images, no network view of its own. */
    static class FakeAd extends BaseAdRender<Object> {
        private final List<String> images;

        FakeAd(List<String> images, AdListener listener) {
            super(new Object(), listener);
            this.images = images;
        }

        @Override public View createAdView() { return null; }
        @Override public int getLayoutRes() { return 0; }
        @Override public boolean isValid() { return true; }
        @Override public String getAdId() { return "Open"; }
        @Override public String getTitleText() { return "Ad title"; }
        @Override public String getSubtitle() { return "Ad description"; }
        @Override public String getBody() { return null; }
        @Override public String getIconUrl() { return null; }
        @Override public String getImageUrl() { return null; }
        @Override public List<String> getTrackUrls() { return images; }
        @Override public void release() { }
    }
}
