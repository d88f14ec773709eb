/*
 * Adapts a Baidu NativeResponse to the BaseAdRender interface by mapping response fields onto the
 * renderer's getters and building an XNativeView lazily. onBind looks up a method on BaseAdRender
 * by reflection and calls onRegister itself only when that method is missing. onRegister registers
 * the clickable views with the SDK and forwards its exposure and click callbacks to fireExposed
 * and fireClick. The context set at construction must be non-null before createAdView can build a
 * view.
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
 * <p>使用百度的原生广告</p>
 *
 */
public class BaiduNativeAd extends BaseAdRender<NativeResponse> {

    private Context context;
    private XNativeView nativeView;

    public BaiduNativeAd(Context context, NativeResponse data, AdListener adListener) {
        super(data, adListener);
        setContext(context);
    }

    @Override
    public void onBind(@NonNull ViewGroup container, @NonNull View view) {
        boolean hasMethod = false;
        String methodName = StringDecoder.decode(new byte[]{},
                new byte[]{});
        // getDeclaredMethod checks only methods that BaseAdRender itself declares with (ViewGroup,
        // List) parameters; inherited methods are not found.
        try {
            BaseAdRender.class.
                    getDeclaredMethod(methodName,
                            ViewGroup.class,
                            List.class);
            hasMethod = true;
        } catch (NoSuchMethodException e) {
            // A missing method only leads to the fallback registration below.
            e.printStackTrace();
        }
        //兼容处理，若基类已声明该方法，则不再处理
        if (!hasMethod) {
            LogUtils.logWarn(null, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            // The fallback registers the bound view as the only clickable view.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(view);
            onRegister(container, clickableViews);
        }
    }

    @Override
    public String getSource() {
        return data.getBaiduLogoUrl();
    }

    @Override
    public View createAdView() {
        // Without a context no view is built, so null is returned and nothing is cached; a call
        // after setContext can still build the view.
        if (context == null) {
            LogUtils.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        } else if (null == nativeView) {
            nativeView = new XNativeView(context);
            nativeView.setShowProgress(true);
            nativeView.setProgressBarColor(Color.GRAY);
            nativeView.setProgressBackgroundColor(Color.BLACK);
            nativeView.setProgressHeightInDp(1);
            nativeView.setNativeItem(data);
            nativeView.render();
        }
        return nativeView;
    }

    @Override
    public List<String> getTrackUrls() {
        // Computed once and cached in keys. It holds the single image URL when that is non-empty,
        // otherwise all multi-picture URLs, otherwise nothing, and later changes to data are not
        // reflected.
        if (null == keys) {
            keys = new ArrayList<>();
            if (!TextUtils.isEmpty(data.getImageUrl())) {
                keys.add(data.getImageUrl());
            } else if (data.getMultiPicUrls() != null && data.getMultiPicUrls().size() > 0) {
                keys.addAll(data.getMultiPicUrls());
            }
        }
        return keys;
    }

    @Override
    public String getAdId() {
        // Picks the download label when isValid reports action type 2 and the detail label
        // otherwise; the text comes from application resources, not from the ad data.
        int resId = isValid() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        return AppHelper.getApplication().getResources().getString(resId);
    }

    @Override
    public String getIconUrl() {
        return data.getBrandName();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onRegister(@NonNull ViewGroup container, @NonNull List<View> clickableViews) {
        // Nothing is registered without data or at least one clickable view.
        if (data == null || clickableViews == null || clickableViews.size() <= 0) {
            return;
        }
        //在进行View绑定时，需要使用百度相关的类执行曝光动作
        final View[] innerContainerView = new View[]{container};
        // When no container is given, the first clickable view is used if it is a ViewGroup, else
        // its parent, else null. innerContainerView mirrors that choice because the listener below
        // cannot capture the reassigned parameter.
        if (container == null) {
            //取第一个点击的view
            View view = clickableViews.get(0);
            if (view instanceof ViewGroup) {
                container = (ViewGroup) view;
                innerContainerView[0] = container;
            } else if (view.getParent() != null) {
                container = (ViewGroup) view.getParent();
                innerContainerView[0] = container;
            } else {
                container = null;
            }
        }
        // The same list is passed in both view-list positions.
        data.registerViewForInteraction(container, clickableViews, clickableViews, new NativeResponse.AdInteractionListener() {
            @Override
            public void onADExposed() {
                LogUtils.logWarn(null, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                // The impression is recorded on the chosen container before the renderer's own
                // exposure event fires.
                data.recordImpression(innerContainerView[0]);
                fireExposed();
            }

            @Override
            public void onAdClick() {
                LogUtils.logWarn(null, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                fireClick();
            }

            @Override
            public void onAdUnionClick() {

            }

            @Override
            public void onADExposureFailed(int reason) {

            }

            @Override
            public void onADStatusChanged() {

            }
        });

    }

    @Override
    public String getTitleText() {
        return data.getTitle();
    }

    @Override
    public boolean isValid() {
        // True only for action type 2, which also selects the download label in getAdId.
        return data.getAdActionType() == 2;
    }

    @Override
    public String getImageUrl() {
        return data.getIconUrl();
    }

    @Override
    public String getSubtitle() {
        return data.getDesc();
    }

    @Override
    public int getLayoutRes() {
        // Returns a mipmap drawable id, not a layout id.
        return R.mipmap.ygsdk_baidu_ad_logo;
    }

    @Override
    public void release() {

    }

    @Override
    public String getBody() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
