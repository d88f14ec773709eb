package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionController {

    public static final class AdControlFacade {
        private final AdPositionController owner;

        public AdControlFacade(AdPositionController newOwner) {
            owner = newOwner;
        }

        public boolean isReady() {
            return isRegistered(owner);
        }

        public void release() {
            getReporter(owner).stop();
        }

        public void dismiss() {
            getReporter(owner).onDismiss();
        }

        public void registerListener(AdEvents.AdResult listener) {
            getReporter(owner).addListener(listener);
        }

        public void reportPrice(double newPrice, String newSourceTag) {
            AdPositionConfig config = owner.getRecord(getRequestId(owner)).getSource();
            config.setBidPrice(newPrice);
            config.setFinalPrice(newPrice);
            config.setPriceSource(newSourceTag);
            config.setPriceTag(newSourceTag);
        }
    }

    private final static int FLAG_BIT_2 = 1 << 1;
    private static final int BIT_512 = 1 << 9;
    private final static int FLAG_BIT_4 = 1 << 2;
    private static final int FLAG_BIT_8 = 1 << 3;
    private final static int FLAG_BIT_1 = 1;
    private static final int BIT_256 = 1 << 8;
    private static final int FLAG_BIT_1024 = 1 << 10;
    private final static int FLAG_BIT_32 = 1 << 5;
    private final static int FLAG_BIT_64 = 1 << 6;
    private final static int FLAG_BIT_128 = 1 << 7;
    private final static int BIT_16 = 1 << 4;
    @Deprecated
    public static final String LEGACY_TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static long DEFAULT_TIMEOUT_MS = 5000L;
    private boolean autoLoad;
    private TextHolder adRequest;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private String vAdPosId;
    private int positionType;
    private AdRecord adListener2;
    private long loadStartTime;
    private long startTime;
    private AdRequestParams adConfig;
    private final AtomicBoolean loadingFlag = new AtomicBoolean();
    private String adPositionTypeName;
    private AdManager adManager;
    public String positionId;
    private Context context;
    private final String adPosition;

    private final String positionId2;
    private String logTag;

    public static class AdFailureHandler implements AdContent {
        private final String adPosId;
        private final AdPositionController owner;

        public AdFailureHandler(AdPositionController newOwner, String newKey) {
            owner = newOwner;
            adPosId = newKey;
        }

        @Override
        public void onLoaded(final PositionConfigBean newBean) {
            if (owner == null || owner.isDisabled()) {
                return;
            }

            if (getLoadListener(owner) != null) {
                getLoadListener(owner).onLoaded(newBean);
            }

            setPositionKey(owner, newBean.getVAdPosId());
            setBidType(owner, newBean.getAdPositionType());
            setPlacementKey(owner, newBean.getAdPositionTypeName());

            getReporter(owner).startLoad(newBean, adPosId);
            if (owner.isInterstitial() || owner.isStreaming()) {
                owner.positionId = String.valueOf(newBean.getAdPositionType());
            } else {
                owner.positionId = owner.getDisplayName();
            }

            if (newBean.isAutoStrategy() || newBean.isBidStrategy()) {
                LogUtils.logInfo(EventReporter4.baseParams, owner.getSummary() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                AdConfigManager.getInstance().disable();
            }

            if (owner.isReady()) {
                if (!TextUtils.isEmpty(getPlacementKey(owner))) {
                    boolean newResult = AdLoadManager.getInstance().requestLoad(getPlacementKey(owner), owner);
                    if (newResult) {
                        LogUtils.logVerbose(getLogTag(owner), StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId(owner) + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPlacementKey(owner)
                                + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return;
                    } else {
                        LogUtils.logVerbose(getLogTag(owner), StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId(owner) + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPlacementKey(owner) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                AdLoader loader = createLoader(owner, newBean);
                if (loader != null) {
                    handleLoadedAd(owner, newBean, loader, adPosId);
                    return;
                }
            }

            if (owner.isBidding() && getCachedLoader(owner) != null) {
                prepareAd(owner, newBean, getCachedLoader(owner));
                LogUtils.logVerbose(getLogTag(owner), getPositionId(owner) + " " + getPlacementKey(owner)
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }

            if (owner.isAdDisplayed() && AdLoaderCache2.getInstance().findLoader(owner.positionId) != null) {
                LogUtils.logDebug(getLogTag(owner), getPositionId(owner) + " " + getPlacementKey(owner)
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
                getReporter(owner).onCacheHit(newBean);

                if (getAdListener(owner) != null) {
                    getAdListener(owner).onAdLoaded();
                }

                return;
            }

            getReporter(owner).recordStart(newBean);

            int adPositionType = newBean.getAdPositionType();
            int level = AdConfigManager.getInstance().getLevelConfig(adPositionType).level;
            final AdLoadRecord newContent = owner.getRecord(adPosId);
            final long newDuration = newContent.getDuration();

            // 空配置: 只上报后回调
            if (newBean.isEmpty() && !TextUtils.isEmpty(newBean.getStgId())) {
                final AdPositionConfig newDetail = AdPositionConfig.fromBean(newBean);
                newDetail.setHashCode(owner.hashCode());
                EventReporter4.applyLimitConfig(newDetail, newBean);
                newDetail.setSourceTag(adPosId);
                newDetail.setPositionId(getPositionId(owner));
                newDetail.setRequestTime(SystemClock.uptimeMillis());

                if (owner.isRequested()) {
                    newDetail.setDisplayReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (owner.isInterstitial()) {
                    newDetail.setDisplayReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (owner.isStreaming()) {
                    newDetail.setDisplayReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (owner.isShown()) {
                    newDetail.setDisplayReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (owner.isFailed()) {
                    newDetail.setDisplayReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    newDetail.setDisplayReason(newBean.isConfigFromCache() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                newDetail.setConfigFromCache(newBean.isConfigFromCache());

                if (owner.isInterstitial()) {
                    newDetail.setCreateTime(getLastRequestTime(owner));
                } else {
                    newDetail.setCreateTime(SystemClock.uptimeMillis());
                }

                newDetail.setRetryIndex(0);
                newDetail.setLevel(level);
                newDetail.setStateFlags(owner.describeStateFlags());

                if (getRequestState(owner) != null) {
                    newDetail.setDuration(getRequestState(owner).getDuration());
                }

                EventReporter4.reportSplash(newDetail);
                LogUtils.logVerbose(getLogTag(owner), getPositionId(owner) + " " + getPlacementKey(owner) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                ThreadUtils3.postToMainThread(() -> onEmptyConfig(newBean));
                return;
            }

            long newTime = SystemClock.uptimeMillis();
            newContent.setStartTime(newTime);

            AdPositionConfig newConfig = AdPositionConfig.fromBean(newBean);
            newConfig.setSourceTag(adPosId);
            newConfig.setPositionId(getPositionId(owner));
            newConfig.setFillAdTargetNum(newBean.getFillAdTargetNum());
            newConfig.setRequestTime(newTime);

            if (owner.isRequested()) {
                newConfig.setDisplayReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (owner.isInterstitial()) {
                newConfig.setDisplayReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (owner.isStreaming()) {
                newConfig.setDisplayReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (owner.isShown()) {
                newConfig.setDisplayReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (owner.isFailed()) {
                newConfig.setDisplayReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                newConfig.setDisplayReason(newBean.isConfigFromCache() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            newConfig.setLevel(level);
            newConfig.setConfigFromCache(newBean.isConfigFromCache());
            newConfig.setUseLocalStgReason(newBean.getUseLocalStgReason());
            newConfig.setStateFlags(owner.describeStateFlags());

            if (getRequestState(owner) != null) {
                newConfig.setDuration(getRequestState(owner).getDuration());
            }

            newConfig.setPositionBidPrice(owner.getBidPrice());
            EventReporter4.applyLimitConfig(newConfig, newBean);
            newContent.setSource(newConfig);

            AdPositionConfig configCopy = AdPositionConfig.fromBean(newBean);
            EventReporter4.applyLimitConfig(configCopy, newBean);
            configCopy.setSourceTag(adPosId);
            configCopy.setHashCode(owner.hashCode());
            configCopy.setPositionId(getPositionId(owner));
            configCopy.setRequestTime(newDuration);

            if (owner.isRequested()) {
                configCopy.setDisplayReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (owner.isInterstitial()) {
                configCopy.setDisplayReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (owner.isStreaming()) {
                configCopy.setDisplayReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (owner.isShown()) {
                configCopy.setDisplayReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (owner.isFailed()) {
                configCopy.setDisplayReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                configCopy.setDisplayReason(newBean.isConfigFromCache() ? StringDecoder.decode(new byte[]{}, new byte[]{})
                        : StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            configCopy.setConfigFromCache(newBean.isConfigFromCache());
            configCopy.setUseLocalStgReason(newBean.getUseLocalStgReason());

            if (owner.isInterstitial()) {
                configCopy.setCreateTime(getLastRequestTime(owner));
            } else {
                configCopy.setCreateTime(SystemClock.uptimeMillis());
            }

            configCopy.setRetryIndex(0);
            configCopy.setLevel(level);
            configCopy.setStateFlags(owner.describeStateFlags());

            if (getRequestState(owner) != null) {
                configCopy.setDuration(getRequestState(owner).getDuration());
            }

            EventReporter4.reportSplash(configCopy);

            owner.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionName(owner));
            owner.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId(owner));
            owner.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + newBean.getCpAdPosId());
            owner.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + newBean.getVAdPosId());
            owner.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + newBean.getAdPosName());
            owner.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + newBean.getStgId());
            LogUtils.logDebug(getLogTag(owner), StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionName(owner) + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId(owner) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logDebug(getLogTag(owner), StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionName(owner) + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId(owner) + StringDecoder.decode(new byte[]{}, new byte[]{}) + newBean.getVAdPosId());
            startRequest(owner, adPosId, newBean);

            if (getLoaderChain(owner) == null) {
                LogUtils.logError(getLogTag(owner), StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionName(owner) + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId(owner)
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
                ThreadUtils3.postToMainThread(() -> onLoadFailed());
                return;
            }

            setRequestId(owner, adPosId);
            LogUtils.logDebug(getLogTag(owner), StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId(owner));

            setCancelled(owner, false);
            getLoaderChain(owner).cancelAll();
            final int newBackoff = owner.getBackoffFactor();
            getHandler(owner).removeCallbacksAndMessages(null);
            // 延迟执行后续加载
            getHandler(owner).postDelayed(() -> runPendingLoad(owner), getLoaderChain(owner).getTimeout() * newBackoff);
        }
    }

}
