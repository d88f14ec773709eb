/*
 * Loads one native ad through the KsAdSDK load manager and plugs it into the flow inherited from
 * KuaishouRewardAd. loadAd waits for the SDK through runIfSdkReady, then requestNativeAd sends the
 * request. Its listener either reports failure or keeps the first ad, saves that ad's media extra
 * info and wraps it in a KsNativeAdAdapter stored as nativeAdData. Only after those steps does it
 * tell the listener the ad loaded. The static accessors let that anonymous listener reach private
 * and inherited state, and several are interchangeable, such as the three that return adListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

public class NativeAdLoader extends KuaishouRewardAd {

    /**
     * Holds the first ad from the last successful load; until then it is null, which getExtraInfo
     * cannot handle.
     */
    private KsNativeAd nativeAd;

    public NativeAdLoader(Context context, BaseAdProvider adProvider, PositionConfigBean.PositionConfigItem posItem, AdListener adCallback, AdRequestParams requestParams, String posId) {
        super(context, adProvider, posItem, adCallback, requestParams, posId);
    }

    public static KsNativeAd getNativeAd(NativeAdLoader provider) {
        return provider.nativeAd;
    }

    public static AdListener getAdListener(NativeAdLoader provider) {
        return provider.adListener;
    }

    public static AdListener getAdCallback(NativeAdLoader provider) {
        return provider.adListener;
    }

    public static KsNativeAd setNativeAd(NativeAdLoader provider, KsNativeAd ksNativeAd) {
        provider.nativeAd = ksNativeAd;
        return ksNativeAd;
    }

    public static BaseAdRender setRenderer(NativeAdLoader provider, BaseAdRender render) {
        provider.nativeAdData = render;
        return render;
    }

    /**
     * failWith and reportError pass a message to notifyLoadFailed, while finishWithError and
     * endLoading call its no-argument form.
     */
    public static void failWith(NativeAdLoader provider, String error) {
        provider.notifyLoadFailed(error);
    }

    public static void finishWithError(NativeAdLoader provider) {
        provider.notifyLoadFailed();
    }

    public static void endLoading(NativeAdLoader provider) {
        provider.notifyLoadFailed();
    }

    public static String getPosId(NativeAdLoader provider) {
        return provider.sourceId;
    }

    public static AdListener getListenerRef(NativeAdLoader provider) {
        return provider.adListener;
    }

    public static void reportError(NativeAdLoader provider, String error) {
        provider.notifyLoadFailed(error);
    }

    private void requestNativeAd() {
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        // The scene comes from the inherited buildSceneBuilder.
        KsScene ksScene = buildSceneBuilder().build();
        loadManager.loadNativeAd(ksScene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.logInfo(NativeAdLoader.getPosId(NativeAdLoader.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The no-argument failure notice goes first, then one carrying errorCode and
                // errorMsg with a decoded string between them.
                NativeAdLoader.endLoading(NativeAdLoader.this);
                NativeAdLoader.reportError(NativeAdLoader.this, errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> adList) {
                // A null or empty list, or a null first element, counts as a load failure and gets
                // the same two-call sequence as onError.
                if (adList == null || adList.isEmpty() || adList.get(0) == null) {
                    NativeAdLoader.finishWithError(NativeAdLoader.this);
                    NativeAdLoader.failWith(NativeAdLoader.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                // Only the first ad is kept; any further ads in the list are ignored.
                NativeAdLoader.setNativeAd(NativeAdLoader.this, adList.get(0));
                NativeAdLoader.this.saveExtraData(NativeAdLoader.getNativeAd(NativeAdLoader.this).getMediaExtraInfo());
                // The adapter is given the stored ad together with the current adListener.
                NativeAdLoader.setRenderer(NativeAdLoader.this, new KsNativeAdAdapter(NativeAdLoader.getNativeAd(NativeAdLoader.this), NativeAdLoader.getAdListener(NativeAdLoader.this)));
                // onAdLoaded fires only after the renderer is set, and only when a listener is
                // present.
                if (NativeAdLoader.getListenerRef(NativeAdLoader.this) != null) {
                    NativeAdLoader.getAdCallback(NativeAdLoader.this).onAdLoaded();
                }



            }

        });
    }

    @Override
    public void showAd(Activity activity) {
        // The activity argument is unused; display is left to the inherited displayAd.
        displayAd();
    }

    @Override
    public Object getExtraInfo() throws Throwable {
        // Reads a field by a decoded name from the ad's runtime class; getDeclaredField does not
        // search superclasses, so a missing field throws NoSuchFieldException, and a call before a
        // successful load throws NullPointerException.
        Class<?> clazz = nativeAd.getClass();
        Field adInfoField = clazz.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        adInfoField.setAccessible(true);
        return (AdInfo) adInfoField.get(nativeAd);
    }



    @Override
    public void loadAd() {
        // The request waits behind the inherited runIfSdkReady until the SDK can take it.
        runIfSdkReady(() -> {
            requestNativeAd();
        });
    }

    @Override
    public boolean isBiddingEnabled() {
        // A fixed true, so this loader always reports bidding as enabled.
        return true;
    }
}
