/*
 * Maps an integer style code to a concrete ad view. createStyledView builds NativeAdLayout
 * subclasses, and createTemplateView builds CountdownView subclasses. In each family an unlisted
 * code falls through to a default style. When the check is requested, both first test whether the
 * render carries no track URLs and no ad view, and in that case they return a fixed fallback view
 * whatever the code. The four-argument overloads always turn that check on.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yao.guang.pack.view.style.NativeAdStyle29;

public class AdViewFactory {

    /**
     * Delegates with the empty-data check turned on.
     */
    public static CountdownView createTemplateView(int type, Context context, ViewGroup originContainer, BaseAdRender<?> adRender) {
        return createTemplateView(type, context, originContainer, adRender, true);
    }

    /**
     * Delegates with the empty-data check turned on.
     */
    public static NativeAdLayout createStyledView(int type, Context context, ViewGroup originContainer, BaseAdRender<?> adRender) {
        return createStyledView(type, context, originContainer, adRender, true);
    }

    /**
     * Unlisted codes such as 0 or 2 fall to NativeAdStyle1View. A null adRender skips the
     * empty-data check and, for code 4, takes the single-URL branch.
     */
    public static NativeAdLayout createStyledView(int type, Context context, ViewGroup originContainer, BaseAdRender<?> adRender, boolean shouldCheckAdData) {
        if (shouldCheckAdData && adRender != null && isEmptyAdData(adRender)) {
            // For empty data it returns NoBannerNativeAdView, the same view that code 15 gives.
            return new NoBannerNativeAdView(context, originContainer);
        }
        switch (type) {
            case 1:
                return new NativeAdStyle2Holder(context, originContainer);
            case 3:
                return new NativeBannerStyle3View(context, originContainer);
            case 4:
                // More than one track URL selects the style-4 holder. Zero or one URL, or a null
                // list or render, falls back to the style-3 banner. For example, two URLs give
                // NativeAdStyle4Holder and one URL gives NativeBannerStyle3View.
                if (adRender != null && adRender.getTrackUrls() != null && adRender.getTrackUrls().size() > 1) {
                    return new NativeAdStyle4Holder(context, originContainer);
                } else {
                    return new NativeBannerStyle3View(context, originContainer);
                }
            case 10:
                return new NativeAdStyle5View(context, originContainer);
            case 11:
                return new NativeStyle6Holder(context, originContainer);
            case 13:
                return new NativeAdStyle7View(context, originContainer);
            case 14:
                return new NativeAdStyle8View(context, originContainer);
            case 15:
                return new NoBannerNativeAdView(context, originContainer);
            // Codes 22 and 21 build the same class and differ only in the int passed to its
            // constructor, 2 or 3. Codes 23 and 24 do the same for NativeAdStyle11View.
            case 22:
                return new NativeAdStyle10View(context, originContainer, 2);
            case 21:
                return new NativeAdStyle10View(context, originContainer, 3);
            case 23:
                return new NativeAdStyle11View(context, originContainer, 2);
            case 24:
                return new NativeAdStyle11View(context, originContainer, 3);
            case 34:
                return new NativeBannerStyle12(context, originContainer);
            case 35:
                return new NewsStyle13Ad(context, originContainer);
            case 36:
                return new NewsNativeAdView14(context, originContainer);
            case 37:
                return new NativeAdViewStyle15(context, originContainer);
            case 38:
                return new NativeAdStyle16View(context, originContainer);
            case 39:
                return new NativeAdViewHolder(context, originContainer);
            case 40:
                return new NativeAdStyle18View(context, originContainer);
            case 41:
                return new NativeAdStyle19Holder(context, originContainer);
            case 42:
                return new NewsSingleImageAdView(context, originContainer);
            case 43:
                return new StyleAdView43(context, originContainer);
            case 44:
                return new StyleAdView44(context, originContainer);
            case 45:
                return new NativeAdStyle23Holder(context, originContainer);
            case 46:
                return new NativeAd24ViewHolder(context, originContainer);
            case 47:
                return new NativeAdStyle25View(context, originContainer);
            case 48:
                return new NativeBannerStyleView(context, originContainer);
            case 49:
                return new NewsAdView(context, originContainer);
            case 55:
                return new NativeAdView(context, originContainer);
            case 56:
                return new MarqueeNativeAdView(context, originContainer);
            case 57:
                return new NativeAdStyle29(context, originContainer);
            default:
                return new NativeAdStyle1View(context, originContainer);
        }
    }

    /**
     * This is the template counterpart of createStyledView, and unlisted codes give
     * InteractionStyleOneView.
     */
    public static CountdownView createTemplateView(int type, Context context, ViewGroup originContainer, BaseAdRender<?> adRender, boolean shouldCheckAdData) {
        if (shouldCheckAdData && adRender != null) {
            // An empty render yields InteractionAdView, the same view that code 16 gives.
            if (isEmptyAdData(adRender)) {
                InteractionAdView interactionAdView16 = new InteractionAdView(context, originContainer);
                return interactionAdView16;
            }
        }
        switch (type) {
            case 16:
                InteractionAdView interactionAdView15 = new InteractionAdView(context, originContainer);
                return interactionAdView15;
            case 6:
                InteractionStyle2View interactionStyle2View = new InteractionStyle2View(context, originContainer);
                return interactionStyle2View;
            case 7:
                IconAdViewB iconAdViewB = new IconAdViewB(context, originContainer);
                return iconAdViewB;
            case 8:
                InteractionStyle4AdView interactionStyle4AdView = new InteractionStyle4AdView(context, originContainer);
                return interactionStyle4AdView;
            case 9:
                StyleFiveInteractionView styleFiveInteractionView = new StyleFiveInteractionView(context, originContainer);
                return styleFiveInteractionView;
            case 17:
                InteractionAdView3 interactionAdView3 = new InteractionAdView3(context, originContainer);
                return interactionAdView3;
            case 18:
                ListAdViewB listAdViewB = new ListAdViewB(context, originContainer);
                return listAdViewB;
            case 19:
                NativeInterstitialStyle9 nativeInterstitialStyle9 = new NativeInterstitialStyle9(context, originContainer);
                return nativeInterstitialStyle9;
            case 20:
                NativeInterstitialView nativeInterstitialView = new NativeInterstitialView(context, originContainer);
                return nativeInterstitialView;
            case 25:
                InteractionAdView2 interactionAdView2 = new InteractionAdView2(context, originContainer);
                return interactionAdView2;
            case 26:
                InteractionStyle12AdView interactionStyle12View = new InteractionStyle12AdView(context, originContainer);
                return interactionStyle12View;
            case 33:
                NativeInteractionStyle13View nativeInteractionStyle13View = new NativeInteractionStyle13View(context, originContainer);
                return nativeInteractionStyle13View;
            case 50:
                InteractionStyle14Ad interactionStyle14View = new InteractionStyle14Ad(context, originContainer);
                return interactionStyle14View;
            default:
                InteractionStyleOneView interactionStyleOneView2 = new InteractionStyleOneView(context, originContainer);
                return interactionStyleOneView2;
        }
    }

    /**
     * Returns true only when the track URL list is null or empty and createAdView also returns
     * null, so either one alone counts as data. Because && short-circuits, createAdView is called
     * only when there are no track URLs.
     */
    private static boolean isEmptyAdData(@NonNull BaseAdRender<?> adRender) {
        return (adRender.getTrackUrls() == null || adRender.getTrackUrls().isEmpty()) && adRender.createAdView() == null;
    }
}
