/*
 * Connects a KsAdSDK rewarded video to this module's AdListener callbacks. loadAd passes
 * loadRewardVideo to runIfSdkReady. The request keeps the first returned ad in rewardVideoAd and
 * calls onAdLoaded, or reports a load failure. showAd needs a loaded, enabled ad and a non-null
 * Activity. It maps the SDK's interaction events to listener calls, registers cacheKey with
 * AdLayoutInjector and then starts playback. The static accessors at the end give the anonymous
 * SDK listeners access to inherited fields and failure helpers, so loadAd has to finish
 * successfully before showAd or getExtraInfo can use the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 快手激励视频广告
 */
public class RewardVideoAdAdapter2 extends KuaishouRewardAd {
    /**
     * Built per instance from a decoded prefix, the position type and this object's hashCode.
     * showAd registers keywords under it, and onVideoPlayStart or onVideoPlayError removes it.
     */
    private String cacheKey;
    /**
     * Stays null until a load returns a non-null first ad, and showAd does nothing while it is
     * null.
     */
    private KsRewardVideoAd rewardVideoAd;
    /**
     * Keyword list that showAd registers under cacheKey; the constructor puts exactly one entry in
     * it.
     */
    private ArrayList<String> cacheKeys;

    /**
     * Passes every argument to the superclass first, because the key below reads
     * positionConfigItem, which must therefore be non-null.
     */
    public RewardVideoAdAdapter2(Context context, BaseAdProvider baseAdProvider, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdRequestParams adRequestParams, String slotId) {
        super(context, baseAdProvider, positionConfigItem, adListener, adRequestParams, slotId);
        // Appending hashCode() ties the key to this adapter instance rather than only to the
        // position type.
        this.cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + positionConfigItem.getAdPositionType() + hashCode();
        this.cacheKeys = new ArrayList<>();
        this.cacheKeys.add( StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends the request with the scene from buildSceneBuilder, and the outcome arrives later
     * through one of the listener methods below.
     */
    private void loadRewardVideo() {
        KsAdSDK.getLoadManager().loadRewardVideoAd(buildSceneBuilder().build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                String tag = getSlotId6(RewardVideoAdAdapter2.this);
                // Logs the SDK error code and message under logTag before anything is reported.
                LogUtils.logError(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);

                // Two failure reports run in this order: notifyLoadFailed() with no message, then
                // notifyLoadFailed with "code + separator + msg".
                releaseAd1(RewardVideoAdAdapter2.this);
                reportError3(RewardVideoAdAdapter2.this, code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
            }

            // Left empty, so all loaded-ad handling happens in onRewardVideoAdLoad.
            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                LogUtils.logError(getSlotId9(RewardVideoAdAdapter2.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only element 0 is kept and any further ads are ignored. A null list, an empty
                // list or a null first element all take the failure branch.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    rewardVideoAd = list.get(0);
                    // Extra info is saved before the listener hears of the load, so it is already
                    // in place when onAdLoaded runs.
                    saveExtraData(rewardVideoAd.getMediaExtraInfo());
                    // getListener12 and getListener9 both return the same adListener field, so the
                    // check and the call use one object.
                    if (getListener12(RewardVideoAdAdapter2.this) != null) {
                        getListener9(RewardVideoAdAdapter2.this).onAdLoaded();
                    }


                } else {
                    // Uses the same two-step report as onError: a message-less notifyLoadFailed,
                    // then one with a decoded message.
                    releaseAd2(RewardVideoAdAdapter2.this);
                    reportError1(RewardVideoAdAdapter2.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // If any condition fails, nothing is shown and no callback fires, so the caller gets no
        // signal.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable() && activity != null) {
            // The listener is attached before showRewardVideoAd so that no playback event arrives
            // without a handler.
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogUtils.logInfo(getSlotId7(RewardVideoAdAdapter2.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (getListener16(RewardVideoAdAdapter2.this) != null) {
                        // getPlayer3 returns adPositionConfig, and the repeated-touch flag is
                        // copied from AdLayoutInjector before the click is forwarded.
                        getPlayer3(RewardVideoAdAdapter2.this).setRepeatedTouch(AdLayoutInjector.getInstance().isRepeatedTouch());
                        getListener1(RewardVideoAdAdapter2.this).onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    LogUtils.logInfo(getSlotId2(RewardVideoAdAdapter2.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (getListener14(RewardVideoAdAdapter2.this) != null) {
                        // Refreshes the repeated-touch flag, then calls onAdStarted followed by
                        // onAdClosed on the same listener.
                        getPlayer2(RewardVideoAdAdapter2.this).setRepeatedTouch(AdLayoutInjector.getInstance().isRepeatedTouch());
                        getListener15(RewardVideoAdAdapter2.this).onAdStarted();
                        getListener7(RewardVideoAdAdapter2.this).onAdClosed();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    LogUtils.logInfo(getSlotId1(RewardVideoAdAdapter2.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // removeKey returns whether cacheKey was still registered, and that result
                    // becomes the replaced flag. Removing it here means the keywords from showAd
                    // last only until playback starts or fails.
                    boolean isReplace = AdLayoutInjector.getInstance().removeKey(cacheKey);
                    getPlayer5(RewardVideoAdAdapter2.this).setReplaced(isReplace);
                    // The duplicate check pairs a decoded name with the duplicate key held in
                    // adPositionConfig, and the result is stored back on that same config.
                    boolean isDuplicate = AdLayoutInjector.getInstance().isDuplicate(StringDecoder.decode(new byte[]{}, new byte[]{}), getPlayer4(RewardVideoAdAdapter2.this).getDuplicateKey());
                    getPlayer1(RewardVideoAdAdapter2.this).setDuplicate(isDuplicate);
                    if (getListener18(RewardVideoAdAdapter2.this) != null) {
                        getListener5(RewardVideoAdAdapter2.this).onAdOpened();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    // The end of video playback is forwarded as onAdDismissed.
                    LogUtils.logInfo(getSlotId4(RewardVideoAdAdapter2.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (getListener4(RewardVideoAdAdapter2.this) != null) {
                        getListener8(RewardVideoAdAdapter2.this).onAdDismissed();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    // Unregisters cacheKey, because onVideoPlayStart may never run for a failed
                    // play.
                    AdLayoutInjector.getInstance().removeKey(cacheKey);
                    LogUtils.logInfo(getSlotId11(RewardVideoAdAdapter2.this), StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + extra);
                    // Records "code + separator + extra" through setFailureMessage only, and the
                    // listener is then told through notifyError.
                    reportError2(RewardVideoAdAdapter2.this, code + StringDecoder.decode(new byte[]{}, new byte[]{}) + extra);
                    notifyError(code, StringDecoder.decode(new byte[]{}, new byte[]{}) + extra);
                }

                @Override
                public void onVideoSkipToEnd(long duration) {
                    // A skip to the end is forwarded as onSkippedVideo; the duration argument is
                    // not used.
                    LogUtils.logInfo(getSlotId3(RewardVideoAdAdapter2.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (getListener6(RewardVideoAdAdapter2.this) != null) {
                        getListener17(RewardVideoAdAdapter2.this).onSkippedVideo();
                    }
                }

                @Override
                public void onRewardVerify() {
                    // Reward verification is forwarded as onAdReady.
                    LogUtils.logInfo(getSlotId10(RewardVideoAdAdapter2.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (getListener13(RewardVideoAdAdapter2.this) != null) {
                        getListener3(RewardVideoAdAdapter2.this).onAdReady();
                    }
                }

                // Step rewards are ignored.
                @Override
                public void onRewardStepVerify(int stepType, int stepValue) {

                }

                @Override
                public void onExtraRewardVerify(@KsExtraRewardType int rewardType) {
                    LogUtils.logInfo(getSlotId5(RewardVideoAdAdapter2.this), StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardType);
                    // Only rewardType 1 reaches the listener, and every other value is logged as a
                    // warning.
                    if (rewardType == 1) {
                        if (getListener2(RewardVideoAdAdapter2.this) != null) {
                            // Only an AdCallback2 listener receives onReady with a new
                            // PlaceholderHolder, so a plain AdListener gets nothing for this
                            // event.
                            if (getListener11(RewardVideoAdAdapter2.this) instanceof AdCallback2) {
                                ((AdCallback2) getListener10(RewardVideoAdAdapter2.this)).onReady(new PlaceholderHolder());
                            }
                        }
                    } else {
                        LogUtils.logWarn(getSlotId8(RewardVideoAdAdapter2.this), StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardType + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });


            // Portrait playback, because showLandscape is false.
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            // A mode of 0 keeps the SDK default sound setting. Mode 1 gives !(true) = false, so
            // sound is off, and mode 2 gives !(false) = true, so sound is on.
            if (videoVolumeMode != 0) {
                // 静音是false,不静音是true
                videoPlayConfig.setVideoSoundEnable(!(videoVolumeMode == 1));
            }
            //设置监听关键词
            AdLayoutInjector.getInstance().putKeywords(cacheKey,cacheKeys);
            // Runs last, after the keywords are registered, so AdLayoutInjector already holds
            // cacheKey when onVideoPlayStart looks it up.
            rewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);
        }
    }

    @Override
    public boolean supportsCache() {
        // Always true, so callers may keep this adapter and show it later.
        return true;
    }

    @Override
    public boolean isBiddingEnabled() {
        // Always true, so this adapter takes part in bidding.
        return true;
    }

    @Override
    public Object getExtraInfo() throws Throwable {
        // Reflectively looks up a declared field on the ad's runtime class by its decoded name. It
        // needs a loaded ad, and a lookup failure propagates, which is why the method declares
        // Throwable.
        Field field = rewardVideoAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        // The cast throws ClassCastException if the field holds anything other than AdInfo.
        return (AdInfo) field.get(rewardVideoAd);
    }

    @Override
    public void loadAd() {
        // Loading is handed to runIfSdkReady instead of calling loadRewardVideo directly.
        runIfSdkReady(this::loadRewardVideo);
    }

       /**
        * With a null listener nothing happens. An AdCallback2 gets onShow with the code and
        * message as an IntStringPair, and any other listener gets onAdCompleted.
        */
       public void notifyError(int code,String msg){
        if (adListener != null) {
            if (adListener instanceof AdCallback2) {
                ((AdCallback2) adListener).onShow(new IntStringPair(code,msg));
            } else {
                adListener.onAdCompleted();
            }
        }
    }

    /**
     * Every getListenerN returns adListener, every getSlotIdN returns logTag and every getPlayerN
     * returns adPositionConfig. The numbers do not change what is returned.
     */
    public static AdListener getListener1(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.adListener;
    }
    public static AdListener getListener2(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.adListener;
    }
    public static AdListener getListener3(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.adListener;
    }
    public static AdPositionConfig getPlayer1(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.adPositionConfig;
    }
    public static AdListener getListener4(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.adListener;
    }
    /**
     * Calls notifyLoadFailed() without a message, exactly as releaseAd2 does.
     */
    public static void releaseAd1(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        rewardVideoAdAdapter2.notifyLoadFailed();
    }
    public static AdListener getListener5(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.adListener;
    }
    public static String getSlotId1(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.logTag;
    }
    public static AdListener getListener6(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.adListener;
    }
    /**
     * Exposes the per-instance key built in the constructor.
     */
    public static String getCacheKey(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.cacheKey;
    }
    public static AdListener getListener7(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.adListener;
    }
    public static AdListener getListener8(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.adListener;
    }
    public static AdListener getListener9(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.adListener;
    }
    public static String getSlotId2(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.logTag;
    }
    public static AdListener getListener10(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.adListener;
    }
    /**
     * Returns the loaded ad, or null before a successful load.
     */
    public static KsRewardVideoAd getRewardVideoAd(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.rewardVideoAd;
    }
    /**
     * reportError1 and reportError3 both forward the message to notifyLoadFailed(msg).
     */
    public static void reportError1(RewardVideoAdAdapter2 rewardVideoAdAdapter2,String msg){
        rewardVideoAdAdapter2.notifyLoadFailed(msg);
    }
    public static String getSlotId3(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.logTag;
    }
    public static String getSlotId4(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.logTag;
    }
    public static AdPositionConfig getPlayer2(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.adPositionConfig;
    }
    /**
     * Only stores the message through setFailureMessage and notifies no listener itself.
     */
    public static void reportError2(RewardVideoAdAdapter2 rewardVideoAdAdapter2,String msg){
        rewardVideoAdAdapter2.setFailureMessage(msg);
    }
    public static AdListener getListener11(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.adListener;
    }
    public static AdListener getListener12(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.adListener;
    }
    public static AdPositionConfig getPlayer3(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.adPositionConfig;
    }
    public static AdListener getListener13(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.adListener;
    }
    public static String getSlotId5(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.logTag;
    }
    public static AdListener getListener14(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.adListener;
    }
    public static void reportError3(RewardVideoAdAdapter2 rewardVideoAdAdapter2,String msg){
        rewardVideoAdAdapter2.notifyLoadFailed(msg);
    }
    public static AdListener getListener15(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.adListener;
    }
    public static String getSlotId6(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.logTag;
    }
    /**
     * Assigns the ad and returns the same argument, so the call can be used as an expression.
     */
    public static KsRewardVideoAd setRewardVideoAd(RewardVideoAdAdapter2 rewardVideoAdAdapter2,KsRewardVideoAd rewardVideoAd){
        rewardVideoAdAdapter2.rewardVideoAd=rewardVideoAd;
        return rewardVideoAd;
    }
    public static AdListener getListener16(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.adListener;
    }
    public static String getSlotId7(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.logTag;
    }
    public static String getSlotId8(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.logTag;
    }
    public static AdListener getListener17(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.adListener;
    }
    public static String getSlotId9(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.logTag;
    }
    public static String getSlotId10(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.logTag;
    }
    public static AdListener getListener18(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.adListener;
    }
    public static String getSlotId11(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.logTag;
    }
    /**
     * Identical to releaseAd1: a message-less notifyLoadFailed.
     */
    public static void releaseAd2(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        rewardVideoAdAdapter2.notifyLoadFailed();
    }
    public static AdPositionConfig getPlayer4(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.adPositionConfig;
    }
    /**
     * Returns the same adPositionConfig as getPlayer1 through getPlayer4.
     */
    public static AdPositionConfig getPlayer5(RewardVideoAdAdapter2 rewardVideoAdAdapter2){
        return rewardVideoAdAdapter2.adPositionConfig;
    }
}
