/*
 * Adapts a Ks native ad to the BaseAdRender contract. Getters map the ad's fields to the render's
 * title, subtitle, image, icon and ID, and createAdView returns the ad's muted video view.
 * onRegister hands the clickable views to the ad so that its click and show callbacks reach
 * fireClick and fireExposed. onBind calls onRegister only when reflection finds that BaseAdRender
 * does not declare a certain registration method. Image URLs are gathered once and cached in the
 * inherited keys list.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.yao.guang.adsource.kuaishousource.R;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAdAdapter extends BaseAdRender<KsNativeAd> {

    public KsNativeAdAdapter(KsNativeAd model, AdListener listener) {
        super(model, listener);
    }

    @Override
    public void onBind(@NonNull ViewGroup container, @NonNull View view) {
        // Looks up, by reflection, a method declared directly on BaseAdRender that takes a
        // ViewGroup and a List. If it exists, has becomes true and nothing more happens; otherwise
        // only the bound view is registered.
        boolean has = false;
        // 父类未声明该方法时，直接注册视图
        try {
            BaseAdRender.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), ViewGroup.class, List.class);
            has = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if(!has) {
            LogUtils.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            List<View> list = new ArrayList<>();
            list.add(view);
            onRegister(container, list);
        }
    }


    @Override
    public View createAdView() {
        // Sound is turned off before the video view is requested, and the view is built with the
        // application object rather than the container's context.
        KSAdVideoPlayConfigImpl config = new KSAdVideoPlayConfigImpl();
        config.setVideoSoundEnable(false);
        return data.getVideoView(AppSdk.getApplication(), config);
    }


    @Override
    public List<String> getTrackUrls() {
        // Built lazily on the first call and reused afterwards; a null image list leaves an empty
        // list cached, and later calls never query the ad again.
        if (keys == null) {
            keys = new ArrayList<>();
            List<KsImage> imageList = data.getImageList();
            if (imageList != null) {
                for (KsImage image : imageList) {
                    keys.add(image.getImageUrl());
                }
            }
        }
        return keys;
    }


    public KsNativeAd getNativeAd() {
        return data;
    }

    @Override
    public String getAdId() {
        String id = data.getActionDescription();
        // Falls back to a fixed decoded string when the action description is null or empty.
        return TextUtils.isEmpty(id) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : id;
    }

    @Override
    public String getIconUrl() {

        return data.getAdSource();
    }

    @Override
    public void onRegister(@NonNull ViewGroup container, @NonNull List<View> list) {
        // Nothing is registered when the ad is null or the view list is null or empty.
        if (data != null && list != null && list.size() > 0) {
            // With no container, the first view is used if it is a ViewGroup, otherwise its parent
            // cast to ViewGroup. If the view has no parent, the container stays null and is passed
            // on as is.
            if (container == null) {
                View view = list.get(0);
                if (view instanceof ViewGroup) {
                    container = (ViewGroup) view;
                } else if (view.getParent() != null) {
                    container = (ViewGroup) view.getParent();
                }
            }
            data.registerViewForInteraction(container, list, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd ad) {
                    fireClick();
                }

                @Override
                public void onAdShow(KsNativeAd ad) {
                    fireExposed();
                }

                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                    return false;
                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }
            });
        }
    }

    @Override
    public String getTitleText() {
        return data.getAppName();
    }

    @Override
    public boolean isValid() {
        // Valid only when the ad's interaction type equals 1; any other value makes this render
        // invalid.
        return data.getInteractionType() == 1;
    }


    @Override
    public String getBody() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getImageUrl() {
        return data.getAppIconUrl();

    }

    @Override
    public String getSubtitle() {
        return data.getAdDescription();
    }

    @Override
    public int getLayoutRes() {
        return R.drawable.ygsdk_kuaishou_ad_tag;
    }

    @Override
    public void release() {

    }
}
