/*
 * Loads and shows one Kuaishou feed ad for an ad position, on top of the KuaishouRewardAd base.
 * loadAd asks for a single ad, sized to the container's width when that width is known, and starts
 * the load through runIfSdkReady. The load callback keeps the first ad, mutes its video, attaches
 * a listener that forwards dislike, click and show to adListener, and then reports the ad as
 * loaded. showAd later adds the ad's view to the request container. getExtraInfo reads a private
 * field of the loaded ad by reflection. feedAd and interactionListener carry the state between
 * these steps.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Desc:  快手信息流
 */
public class KsFeedAdProvider extends KuaishouRewardAd {

    //信息流广告接口
    private KsFeedAd feedAd;

    /**
     * Stored so showAd can attach the same listener again before adding the view.
     */
    private KsFeedAd.AdInteractionListener interactionListener;

    public KsFeedAdProvider(Context context,
                            BaseAdProvider iad,
                            PositionConfigBean.PositionConfigItem item,
                            AdListener adListener,
                            AdRequestParams adRequestParams,
                            String providerName) {
        super(context, iad, item, adListener, adRequestParams, providerName);
    }

    @Override
    public void loadAd() {
        final KsScene.Builder builder = buildSceneBuilder();
        // Requests one ad because the load callback uses only the first entry of the list.
        builder.adNum(1);
        if (requestParams != null && requestParams.getContainer() != null) {
            int width = requestParams.getContainer().getWidth();
            // A width of 0, which a view reports before it is laid out, leaves the scene width
            // unset.
            if (width != 0) {
                builder.width(width);
            }
        }
        runIfSdkReady(() -> loadFeedAd(builder));
    }

    @Override
    public boolean isBiddingEnabled() {
        return true;
    }

    private void loadFeedAd(KsScene.Builder builder) {
        KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + i
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                // Both notifyLoadFailed overloads are called, the second with a message built from
                // the code i, a separator string and the text s.
                notifyLoadFailed();
                notifyLoadFailed(i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null list, an empty list or a null first entry is reported as a load failure,
                // in the same two-call way as onError.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    feedAd = list.get(0);
                    saveExtraData(feedAd.getMediaExtraInfo());
                    //设置是否在播放视频时静音
                    feedAd.setVideoSoundEnable(false);

                    interactionListener = new KsFeedAd.AdInteractionListener() {
                        //不喜欢回调
                        @Override
                        public void onDislikeClicked() {
                            LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                // A dislike is reported to adListener as a close.
                                adListener.onAdClosed();
                            }
                        }

                        //广告点击
                        @Override
                        public void onAdClicked() {
                            LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        //广告展示
                        @Override
                        public void onAdShow() {
                            LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                // The SDK's show event maps to onAdOpened.
                                adListener.onAdOpened();
                            }
                        }

                        // Download tip dialog events are ignored.
                        @Override
                        public void onDownloadTipsDialogShow() {

                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {

                        }
                    };
                    feedAd.setAdInteractionListener(interactionListener);
                    if (adListener != null) {
                        // onAdLoaded fires only after feedAd and its listener are set, so showAd
                        // can be called from this callback.
                        adListener.onAdLoaded();
                    }
                } else {
                    notifyLoadFailed();
                    notifyLoadFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        if (feedAd != null) {
            // The view is added only when it has no parent, so a repeated showAd call does not add
            // an attached view a second time. Nothing happens without a container.
            if (activity != null && feedAd.getFeedView(activity).getParent() == null) {
                if (requestParams != null && requestParams.getContainer() != null) {
                    feedAd.setAdInteractionListener(interactionListener);
                    requestParams.getContainer().addView(feedAd.getFeedView(activity));
                }
            }
        }
    }

    @Override
    public Object getExtraInfo() throws Throwable {
        // getDeclaredField looks only at the concrete class of feedAd, not its superclasses. A
        // null feedAd or a missing field throws, and the throws clause passes that to the caller.
        Field field = feedAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        return (AdInfo) field.get(feedAd);
    }
}
