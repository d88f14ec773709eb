package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** What the network tests share: a position item, the caller's listener that records its events, the stand-in views. */
final class StandInAds {

    private StandInAds() {
    }

    static PositionConfigBean.PositionConfigItem item(int adType, String adId) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdType(adType);
        item.setAdId(adId);
        return item;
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
