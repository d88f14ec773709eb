/*
 * Adapts a native ad response object to the BaseAdRender contract. The getters route the
 * response's title, description, icon, brand, images, video and action type into the render slots,
 * though several slot names differ from what they return. createAdView builds a progress-bar video
 * view only for video creatives. Binding registers the views with the response, whose exposure and
 * click callbacks are forwarded through fireExposed and fireClick.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.yao.guang.adsource.baidusource.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度信息流广告数据的封装
 */
public class BaiduNativeAd3 extends BaseAdRender<NativeResponse> {

    /**
     * Set through the constructor; createAdView needs it to be non-null before it can build a
     * video view.
     */
    private Context context;
    /**
     * Kept after the first createAdView call, so later calls return the same rendered view.
     */
    public XNativeView videoView;

    public BaiduNativeAd3(Context context, NativeResponse data, AdListener listener) {
        super(data, listener);
        setContext(context);
    }

    @Override
    public void onBind(@NonNull ViewGroup container, @NonNull View adView) {
        // Registration here depends on a reflective lookup. If BaseAdRender declares the named
        // method taking (ViewGroup, List), this method registers nothing; only a
        // NoSuchMethodException leads to registering the single adView through onRegister.
        boolean isShowBaiduHeader = false;
        try {
            BaseAdRender.class
                .getDeclaredMethod(StringDecoder.decode(new byte[] {}, new byte[] {}), ViewGroup.class, List.class);
            isShowBaiduHeader = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (!isShowBaiduHeader) {
            LogUtils.logWarn(null, StringDecoder.decode(new byte[] {}, new byte[] {}));
            List<View> views = new ArrayList<>();
            views.add(adView);
            onRegister(container, views);
        }
    }

    @Override
    public void release() {

    }

    @Override
    public String getSource() {
        // Logs the response's logo URL and returns it as the source.
        LogUtils.logInfo(null, StringDecoder.decode(new byte[] {}, new byte[] {}) + data.getBaiduLogoUrl());
        return data.getBaiduLogoUrl();
    }

    @Override
    public View createAdView() {

        // A creative counts as video only when it has a non-empty video URL and a positive
        // duration; in every other case the caller gets null.
        if (!TextUtils.isEmpty(data.getVideoUrl()) && data.getDuration() > 0) {

            if (context == null) {
                LogUtils.logWarn(null, StringDecoder.decode(new byte[] {}, new byte[] {}));
                return null;
            }

            // The view is built and rendered once, from the response held at that time.
            if (videoView == null) {
                videoView = new XNativeView(context);
                // 是否显示视频播放进度条
                videoView.setShowProgress(true);
                // 进度条颜色
                videoView.setProgressBarColor(Color.GRAY);
                // 进度条底色
                videoView.setProgressBackgroundColor(Color.BLACK);
                // 进度条高度
                videoView.setProgressHeightInDp(1);
                videoView.setNativeItem(data);
                videoView.render();
            }

            return videoView;
        } else {
            LogUtils.logInfo(null, StringDecoder.decode(new byte[] {}, new byte[] {}));
            return null;
        }
    }

    @Override
    public List<String> getTrackUrls() {
        // Filled lazily once: a single image URL is preferred, otherwise all multi-picture URLs
        // are added. The list stays cached even when it is empty, so the response is not checked
        // again.
        if (keys == null) {
            keys = new ArrayList<>();
            if (!TextUtils.isEmpty(data.getImageUrl())) {
                keys.add(data.getImageUrl());
            } else {
                if (data.getMultiPicUrls() != null && data.getMultiPicUrls().size() > 0) {
                    keys.addAll(data.getMultiPicUrls());
                }
            }
        }
        return keys;
    }

    @Override
    public String getBody() {
        // The body is a fixed decoded string and does not come from the response.
        return StringDecoder.decode(new byte[] {}, new byte[] {});
    }

    @Override
    public String getAdId() {
        int rid;
        // Returns a localized button label rather than an id. Action type 2 selects the download
        // label; anything else selects the detail label.
        if (isValid()) {
            rid = R.string.baidu_ad_btn_ad_download;
        } else {
            rid = R.string.baidu_ad_btn_ad_detail;
        }
        String bidTag = AppSdk.getApplication().getResources().getString(rid);
        return bidTag;
    }

    @Override
    public String getIconUrl() {
        // Returns the brand name in the icon URL slot.
        return data.getBrandName();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onRegister(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        // With no container, one is taken from the first click view: the view itself if it is a
        // ViewGroup, else its parent, which the cast requires to be a ViewGroup. Nothing is
        // registered when data is null or the list is empty.
        View anchorView = container;
        if (data != null && clickViews != null && clickViews.size() > 0) {
            if (container == null) {
                View clickView = clickViews.get(0);
                if (clickView instanceof ViewGroup) {
                    container = (ViewGroup) clickView;
                    anchorView = container;
                } else if (clickView.getParent() != null) {
                    container = (ViewGroup) clickView.getParent();
                    anchorView = container;
                } else {
                    anchorView = container = null;
                }
            }
            // A final copy for the anonymous listener; exposure records the impression against it
            // even when it is null.
            View impressionView = anchorView;
            // The same list is passed as both the click views and the creative views.
            data.registerViewForInteraction(container, clickViews, clickViews, new NativeResponse.AdInteractionListener() {

                @Override
                public void onADExposed() {
                    LogUtils.logWarn(null, StringDecoder.decode(new byte[] {}, new byte[] {}));
                    data.recordImpression(impressionView);
                    fireExposed();
                }

                @Override
                public void onADExposureFailed(int i) {

                }

                @Override
                public void onADStatusChanged() {
                    LogUtils.logWarn(null, StringDecoder.decode(new byte[] {}, new byte[] {}));
                }

                @Override
                public void onAdClick() {
                    LogUtils.logWarn(null, StringDecoder.decode(new byte[] {}, new byte[] {}));
                    fireClick();
                }

                @Override
                public void onAdUnionClick() {
                    LogUtils.logWarn(null, StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
            });
        }
    }

    @Override
    public String getTitleText() {
        return data.getTitle();
    }

    @Override
    public int getLayoutRes() {
        // Returns a mipmap logo drawable id, not a layout id.
        return R.mipmap.ygsdk_baidu_ad_logo;
    }

    @Override
    public String getSubtitle() {
        return data.getDesc();
    }

    @Override
    public String getImageUrl() {
        // Returns the response's icon URL in the image slot.
        return data.getIconUrl();
    }

    @Override
    public boolean isValid() {
        // Only action type 2 counts as valid, and that choice also drives the label in getAdId.
        return data.getAdActionType() == 2;
    }
}
