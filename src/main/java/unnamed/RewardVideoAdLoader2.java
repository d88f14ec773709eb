/*
 * Loads and shows one rewarded video ad through TTAdSdk and turns the SDK's callbacks into calls
 * on the inherited AdListener and AdPositionConfig. loadAd requests the ad with the slot from
 * buildAdSlot. On success the anonymous load listener stores the TTRewardVideoAd, builds the
 * interaction listener and reports onAdLoaded; on failure it logs and reports the error. showAd
 * must follow a successful load: it registers this instance's adKey and trackingKeys with the
 * AdLayoutInjector singleton, which onAdShow and onVideoError later remove. The static accessors
 * let the nested listeners read inherited fields, and rewardedFlag, shared by all callbacks,
 * allows at most one reward notification per loader.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Each instance serves a single ad: rewardVideoAd and rewardInteractionListener are overwritten by
 * every successful load, and this class never resets rewardedFlag, so a reward is reported at most
 * once over the loader's whole life.
 */
public class RewardVideoAdLoader2 extends BiddingAdapter {

    /**
     * Key under which showAd registers trackingKeys with AdLayoutInjector and which onAdShow and
     * onVideoError remove again; it includes hashCode(), so loaders for the same position type get
     * distinct keys.
     */
    public String adKey;
    /**
     * Stays null until onRewardVideoAdLoad runs, and showAd does nothing while it is null.
     */
    public TTRewardVideoAd rewardVideoAd;
    /**
     * Flipped from false to true by compareAndSet in onRewardArrived, so only the first valid
     * reward reaches onAdReady, even if the SDK delivers several.
     */
    public final AtomicBoolean rewardedFlag = new AtomicBoolean(false);
    /**
     * Built in onRewardVideoAdLoad and attached both there and again in showAd before the video is
     * shown.
     */
    public TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener;
    public ArrayList<String> trackingKeys;

    public RewardVideoAdLoader2(Context context, BaseAdProvider provider, PositionConfigBean.PositionConfigItem item, AdListener listener, AdRequestParams adRequestParams, String appId) {
        super(context, provider, item, listener, adRequestParams, appId);
        // The key is a decoded prefix, then the position's ad type, then this object's hash code;
        // for a type of 3 and a hash of 12345 it ends in "312345".
        this.adKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getAdPositionType() + hashCode();

        trackingKeys = new ArrayList<>();
        // Holds exactly one decoded entry, which showAd hands to AdLayoutInjector under adKey.
        trackingKeys.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Each static accessor below returns one inherited field of the given loader, and several
     * names return the same field: every get…Listener, get…Handler, get…Notifier and get…Callback
     * returns adListener, while the log-key getters all return logTag. The nested listeners in
     * loadAd read shared state only through these accessors.
     */
    public static AdListener getAdListener(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.adListener;
    }

    public static String getLogTag(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.logTag;
    }

    public static Context getAppContext(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.context;
    }

    public static AdRequestParams getAdInfoHolder(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.requestParams;
    }

    public static AdPositionConfig getRewardCallback(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.adPositionConfig;
    }

    public static AdListener getVideoListener(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.adListener;
    }

    public static String getLogKey(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.logTag;
    }

    public static String getPlacementKey(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.positionId;
    }

    public static AdListener hasAdListener(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.adListener;
    }

    public static AdPositionConfig getRewardHandler(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.adPositionConfig;
    }

    public static Context getApplication(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.context;
    }

    public static AdPositionConfig getRewardInfo(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.adPositionConfig;
    }

    public static AdListener getCloseListener(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.adListener;
    }

    public static AdListener getShowListener(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.adListener;
    }

    public static AdListener getClickListener(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.adListener;
    }

    public static AdListener getErrorListener(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.adListener;
    }

    public static AdListener getClickCallback(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.adListener;
    }

    public static String getRewardLogKey(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.logTag;
    }

    public static String getCloseLogKey(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.logTag;
    }

    public static AdRequestParams getAdInfo(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.requestParams;
    }

    public static AdListener getLoadListener(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.adListener;
    }

    /**
     * Passes the message to the inherited notifyLoadFailed(String); onError calls dispose first
     * and then this.
     */
    public static void reportError(RewardVideoAdLoader2 rewardVideoAdLoader2, String message) {
        rewardVideoAdLoader2.notifyLoadFailed(message);
    }

    public static AdListener getErrorCallback(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.adListener;
    }

    public static String getLoadLogKey(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.logTag;
    }

    public static String getShowKey(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.sourceId;
    }

    public static AdListener getRewardListener(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.adListener;
    }

    public static AdListener getSkipCallback(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.adListener;
    }

    /**
     * Records the message through the inherited setFailureMessage; onVideoError calls it before
     * notifyError.
     */
    public static void reportEvent(RewardVideoAdLoader2 rewardVideoAdLoader2, String message) {
        rewardVideoAdLoader2.setFailureMessage(message);
    }

    public static String getSkipLogKey(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.logTag;
    }

    public static String getPlacementName(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.positionId;
    }

    public static AdListener getClickRef(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.adListener;
    }

    public static String getTrackingKey(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.sourceId;
    }

    public static String getVerifyLogKey(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.logTag;
    }

    public static String getErrorLogKey(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.logTag;
    }

    public static String getVideoLogKey(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.logTag;
    }

    public static AdListener getCompleteListener(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.adListener;
    }

    public static AdPositionConfig getRewardInfoHolder(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.adPositionConfig;
    }

    public static String getPlacementId(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.positionId;
    }

    public static String getAdKeyLog(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.sourceId;
    }

    public static AdListener getLoadCallback(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.adListener;
    }

    public static AdListener getSkipHandler(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.adListener;
    }

    public static AdPositionConfig getRewardStatus(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.adPositionConfig;
    }

    public static AdListener getCloseHandler(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.adListener;
    }

    /**
     * Does nothing without a listener. An AdCallback2 receives onShow with the code and message
     * packed into an IntStringPair; any other listener gets only onAdCompleted() and the code and
     * message are dropped. onVideoError calls this with code -500.
     */
    public static void notifyError(RewardVideoAdLoader2 rewardVideoAdLoader2, int code, String message) {
        if (rewardVideoAdLoader2.adListener != null) {
            if (rewardVideoAdLoader2.adListener instanceof AdCallback2) {
                ((AdCallback2) rewardVideoAdLoader2.adListener).onShow(new IntStringPair(code, message));
            } else {
                rewardVideoAdLoader2.adListener.onAdCompleted();
            }
        }
    }

    public static String getTrackingId(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.sourceId;
    }

    public static String getPlacementLabel(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.positionId;
    }

    public static String getShowLogTag(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.logTag;
    }

    public static Context getHostApp(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.context;
    }

    public static String getRewardLogTag(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.logTag;
    }

    public static AdListener getSkipNotifier(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.adListener;
    }

    public static AdListener getCloseNotifier(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        return rewardVideoAdLoader2.adListener;
    }

    /**
     * Calls the no-argument notifyLoadFailed; onError runs it before reportError, so both failure
     * overloads are invoked on every load error.
     */
    public static void dispose(RewardVideoAdLoader2 rewardVideoAdLoader2) {
        rewardVideoAdLoader2.notifyLoadFailed();
    }

    /**
     * Always reports bidding support.
     */
    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    public String getBiddingToken2() {
        // Requests a token from the SDK's ad manager for the same slot that buildAdSlot gives
        // loadAd, passing true and 7.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 7);
    }

    @Override
    public void showAd(Activity activity) {
        // Without a loaded ad or an activity the call returns silently and no callback fires.
        if (rewardVideoAd != null && activity != null) {
            rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
            // The key must be registered before the video starts, because onAdShow removes it and
            // stores whether the removal succeeded as the rewarded state.
            AdLayoutInjector.getInstance().putKeywords(adKey, trackingKeys);
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    // Reads the raw ad response JSON out of the SDK object through reflection
    @Override
    public Object getExtraInfo() throws Throwable {
        // Walks two fields of the SDK ad object and then invokes a method on the second result; it
        // only works after a load has stored rewardVideoAd, and any reflection failure is thrown
        // to the caller.
        Object reflect = ReflectUtils.reflect(rewardVideoAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        reflect = ReflectUtils.reflect(reflect).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        // The cast throws ClassCastException if the invoked method returns anything other than a
        // JSONObject.
        return (JSONObject) ReflectUtils.reflect(reflect).method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    public void loadAd() {
        // Starts an asynchronous request; its outcome arrives only through the listener below,
        // with exactly one of onError or onRewardVideoAdLoad expected per request.
        createAdNative2().loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Logs the class name, sourceId, positionId, SDK error code and message before
                // reporting the failure.
                LogUtils.logError(RewardVideoAdLoader2.getErrorLogKey(RewardVideoAdLoader2.this), RewardVideoAdLoader2.this.getClass().getSimpleName() + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        RewardVideoAdLoader2.getAdKeyLog(RewardVideoAdLoader2.this) + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        RewardVideoAdLoader2.getPlacementId(RewardVideoAdLoader2.this) + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                RewardVideoAdLoader2.dispose(RewardVideoAdLoader2.this);
                // The failure text is the code and the message joined by a decoded separator.
                RewardVideoAdLoader2.reportError(RewardVideoAdLoader2.this, code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                LogUtils.logInfo(RewardVideoAdLoader2.getLoadLogKey(RewardVideoAdLoader2.this), RewardVideoAdLoader2.this.getClass().getSimpleName() + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        RewardVideoAdLoader2.getTrackingKey(RewardVideoAdLoader2.this) + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        RewardVideoAdLoader2.getPlacementKey(RewardVideoAdLoader2.this));
                // Stored before the interaction listener is built, because onVideoError reads
                // rewardVideoAd to check expiry.
                RewardVideoAdLoader2.this.rewardVideoAd = rewardVideoAd;
                // Hands the SDK's media extra info to the inherited reportMapInfo before any
                // listener hears about the load.
                RewardVideoAdLoader2.this.reportMapInfo(rewardVideoAd.getMediaExtraInfo());
                RewardVideoAdLoader2.this.rewardVideoAd.setDownloadListener(new AppDownloadListener());
                // Translates each playback event into AdListener and AdPositionConfig calls; every
                // branch checks adListener for null before using it.
                RewardVideoAdLoader2.this.rewardInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        LogUtils.logInfo(RewardVideoAdLoader2.getCloseLogKey(RewardVideoAdLoader2.this), RewardVideoAdLoader2.this.getClass().getSimpleName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (RewardVideoAdLoader2.hasAdListener(RewardVideoAdLoader2.this) != null) {
                            // onAdStarted comes first, the repeated-touch state is copied into the
                            // position config next, and onAdClosed comes last, so the listener
                            // sees the updated config when the close arrives.
                            RewardVideoAdLoader2.getCloseHandler(RewardVideoAdLoader2.this).onAdStarted();
                            RewardVideoAdLoader2.getRewardHandler(RewardVideoAdLoader2.this).setRepeatedTouch(AdLayoutInjector.getInstance().isRepeatedTouch());
                            RewardVideoAdLoader2.getCloseNotifier(RewardVideoAdLoader2.this).onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logInfo(RewardVideoAdLoader2.getShowLogTag(RewardVideoAdLoader2.this), StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                RewardVideoAdLoader2.getShowKey(RewardVideoAdLoader2.this) + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                RewardVideoAdLoader2.getPlacementLabel(RewardVideoAdLoader2.this));
                        // removeKey returns whether adKey was still registered; a true result,
                        // which normally follows a showAd call, marks the position as rewarded.
                        boolean removed = AdLayoutInjector.getInstance().removeKey(adKey);
                        RewardVideoAdLoader2.getRewardStatus(RewardVideoAdLoader2.this).setRewarded(removed);
                        // Asks AdLayoutInjector whether this position's strategy id (getStgId)
                        // counts as a duplicate under a decoded key, and stores the answer as the
                        // rewardCached flag.
                        boolean duplicate = AdLayoutInjector.getInstance().isDuplicate(StringDecoder.decode(new byte[]{}, new byte[]{}), RewardVideoAdLoader2.getRewardInfo(RewardVideoAdLoader2.this).getStgId());
                        RewardVideoAdLoader2.getRewardInfoHolder(RewardVideoAdLoader2.this).setRewardCached(duplicate);
                        if (RewardVideoAdLoader2.getShowListener(RewardVideoAdLoader2.this) != null) {
                            RewardVideoAdLoader2.getSkipHandler(RewardVideoAdLoader2.this).onAdOpened();
                        }
                        // The show tag is requestParams.getIndexValue() as a string, or an empty
                        // string when there are no request params; for an index of 2 the tag is
                        // "2".
                        AdHelper.getInstance(RewardVideoAdLoader2.getApplication(RewardVideoAdLoader2.this)).setShowTag((RewardVideoAdLoader2.getAdInfoHolder(RewardVideoAdLoader2.this) != null) ? String.valueOf(RewardVideoAdLoader2.getAdInfo(RewardVideoAdLoader2.this).getIndexValue()) : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logInfo(RewardVideoAdLoader2.getVideoLogKey(RewardVideoAdLoader2.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (RewardVideoAdLoader2.getClickRef(RewardVideoAdLoader2.this) != null) {
                            // The repeated-touch state is written before onAdClicked, so the
                            // listener sees it when handling the click.
                            RewardVideoAdLoader2.getRewardCallback(RewardVideoAdLoader2.this).setRepeatedTouch(AdLayoutInjector.getInstance().isRepeatedTouch());
                            RewardVideoAdLoader2.getClickCallback(RewardVideoAdLoader2.this).onAdClicked();
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        // Five extras are read by decoded keys; a missing int or float key yields
                        // 0 and a missing string key yields null, as Bundle does.
                        int code = extraInfo.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        String errorMessage = extraInfo.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        String rewardName = extraInfo.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        int amount = extraInfo.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        float avgRequest = extraInfo.getFloat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        LogUtils.logInfo(RewardVideoAdLoader2.getRewardLogKey(RewardVideoAdLoader2.this), StringDecoder.decode(new byte[]{}, new byte[]{}) + isRewardValid + StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardType + StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardName + StringDecoder.decode(new byte[]{}, new byte[]{}) + amount + StringDecoder.decode(new byte[]{}, new byte[]{}) + avgRequest);
                        // An invalid reward goes to onClose as an IntStringPair of the SDK error
                        // code and message, and the adListener is cast to AdCallback2 for that
                        // call.
                        if (!isRewardValid) {
                            LogUtils.logWarn(RewardVideoAdLoader2.getRewardLogTag(RewardVideoAdLoader2.this), StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMessage);
                            if (RewardVideoAdLoader2.getCloseListener(RewardVideoAdLoader2.this) != null) {
                                ((AdCallback2) RewardVideoAdLoader2.getErrorCallback(RewardVideoAdLoader2.this)).onClose(new IntStringPair(code, errorMessage));
                            }
                        } else if (rewardType == 0) {
                            LogUtils.logDebug(RewardVideoAdLoader2.getVerifyLogKey(RewardVideoAdLoader2.this), StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardName + StringDecoder.decode(new byte[]{}, new byte[]{}) + amount);
                            // The null check comes first, so without a listener the flag stays
                            // false and a later reward can still be reported.
                            if (RewardVideoAdLoader2.getRewardListener(RewardVideoAdLoader2.this) != null && rewardedFlag.compareAndSet(false, true)) {
                                RewardVideoAdLoader2.getCompleteListener(RewardVideoAdLoader2.this).onAdReady();
                            }
                        } else if (RewardVideoAdLoader2.getClickListener(RewardVideoAdLoader2.this) != null && rewardedFlag.compareAndSet(false, true)) {
                            RewardVideoAdLoader2.getErrorListener(RewardVideoAdLoader2.this).onAdReady();
                        }
                    }

                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMessage) {
                        // Only logs the verification result; reward handling happens in
                        // onRewardArrived.
                        LogUtils.logDebug(RewardVideoAdLoader2.getLogTag(RewardVideoAdLoader2.this), StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardVerify);
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (RewardVideoAdLoader2.getSkipCallback(RewardVideoAdLoader2.this) != null) {
                            // Forwards the skip unchanged and leaves the reward flag untouched.
                            RewardVideoAdLoader2.getAdListener(RewardVideoAdLoader2.this).onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logInfo(RewardVideoAdLoader2.getSkipLogKey(RewardVideoAdLoader2.this), RewardVideoAdLoader2.this.getClass().getSimpleName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (RewardVideoAdLoader2.getSkipNotifier(RewardVideoAdLoader2.this) != null) {
                            // A completed video reports onAdDismissed to the listener.
                            RewardVideoAdLoader2.getVideoListener(RewardVideoAdLoader2.this).onAdDismissed();
                        }
                        // The AdHelper state is cleared after every completion, whether or not a
                        // listener exists.
                        AdHelper.getInstance(RewardVideoAdLoader2.getHostApp(RewardVideoAdLoader2.this)).clear();
                    }

                    @Override
                    public void onVideoError() {
                        // Unregisters adKey first, so a later onAdShow for this key would find it
                        // gone.
                        AdLayoutInjector.getInstance().removeKey(adKey);
                        LogUtils.logInfo(RewardVideoAdLoader2.getLogKey(RewardVideoAdLoader2.this), RewardVideoAdLoader2.this.getClass().getSimpleName() + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                RewardVideoAdLoader2.getTrackingId(RewardVideoAdLoader2.this) + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                RewardVideoAdLoader2.getPlacementName(RewardVideoAdLoader2.this));
                        AdHelper.getInstance(RewardVideoAdLoader2.getAppContext(RewardVideoAdLoader2.this)).clear();
                        // Counts as expired only when an ad is stored and the clock has passed its
                        // expiration time; with an expiration of 1000 ms and a current time of
                        // 1500 ms, expired is true.
                        boolean expired = RewardVideoAdLoader2.this.rewardVideoAd != null && System.currentTimeMillis() > RewardVideoAdLoader2.this.rewardVideoAd.getExpirationTimestamp();
                        // The failure message gets a decoded suffix only when the ad has expired;
                        // otherwise an empty string is appended.
                        RewardVideoAdLoader2.reportEvent(RewardVideoAdLoader2.this, StringDecoder.decode(new byte[]{}, new byte[]{}) + (expired ? StringDecoder.decode(new byte[]{}, new byte[]{}) : ""));
                        RewardVideoAdLoader2.notifyError(RewardVideoAdLoader2.this, -500, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                };
                // Attached right away so that events firing before showAd still reach this
                // listener; showAd attaches the same instance again.
                RewardVideoAdLoader2.this.rewardVideoAd.setRewardAdInteractionListener(RewardVideoAdLoader2.this.rewardInteractionListener);
                if (RewardVideoAdLoader2.getLoadListener(RewardVideoAdLoader2.this) != null) {
                    // onAdLoaded fires only after the ad and its listeners are fully set up, so a
                    // listener may call showAd from inside this callback.
                    RewardVideoAdLoader2.getLoadCallback(RewardVideoAdLoader2.this).onAdLoaded();
                }
            }

            // Both cache callbacks are left empty; the loader treats onRewardVideoAdLoad alone as
            // the ready signal.
            @Override
            public void onRewardVideoCached() {
            }

            // This overload, which receives the ad object, also ignores it; rewardVideoAd keeps
            // the instance stored at load time.
            @Override
            public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
            }
        });
    }
}
