package unnamed;

import android.app.Activity;
import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collections;

/**
 * Test-only network loader: platform "FAKE" fills with a native ad (shown into the caller's container),
 * platform "FAKE_FAIL" never fills.
 * Registered like a network adapter (AdSourceManager.registerConfig + the platform's ad source id config).
 */
public class FakeAdLoader extends AdLoader {

    static FakeAdLoader last;

    public FakeAdLoader(Context context, BaseAdProvider provider, PositionConfigBean.PositionConfigItem item,
                        AdListener listener, AdRequestParams params, String positionId) {
        super(context, provider, item, listener, params, positionId);
        last = this;
    }

    @Override
    public void loadAd() {
        if ("FAKE_FAIL".equals(getAdSource().getSourceName())) {
            notifyLoadFailed("no fill");
        } else {
            nativeAdData = new AdViewFactoryTest.FakeAd(Collections.singletonList("file:///nonexistent/ad.png"), adListener);
            adListener.onAdLoaded();
        }
    }

    /** Bids like the networks' bidding ads: the high-eCPM pools load only bidding sources. */
    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        displayAd();
        adListener.onAdOpened();
    }

    void click() {
        adListener.onAdClicked();
    }

    void close() {
        adListener.onAdClosed();
    }

    public static class Provider extends BaseAdProvider {
        private final String name;

        public Provider() {
            this("FAKE");
        }

        Provider(String name) {
            this.name = name;
        }

        @Override
        public String getSourceName() {
            return name;
        }

        @Override
        public void doLoad(Context context, AdConfig3 config) {
            start();
        }
    }

    public static class FailProvider extends Provider {
        public FailProvider() {
            super("FAKE_FAIL");
        }
    }

    public static class Factory implements AdLoaderFactory10 {
        @Override
        public AdLoader createLoader(Context context, BaseAdProvider provider, PositionConfigBean.PositionConfigItem item,
                                     AdListener listener, AdRequestParams params, String positionId) {
            return new FakeAdLoader(context, provider, item, listener, params, positionId);
        }
    }

    /** Makes the platforms known to the ad core the way a host's ad source id config does. */
    static void registerPlatforms() {
        StandInAds.join("FAKE", Provider.class, Factory.class);
        StandInAds.join("FAKE_FAIL", FailProvider.class, Factory.class);
    }
}
