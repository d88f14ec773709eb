package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.blankj.utilcode.util.ToastUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告位置控制类 (Ad Position Controller)
 */
public class AdPositionController {
    private static final int BIT_512 = 1 << 9;

    private final Handler mainHandler;
    private Context context;
    private final String adPosition;
    private final String positionId2;
    private String vAdPosId;
    private String adKey;

    /**
     * 自动加载标志。
     * 为 false 时，释放会取消加载。
     */
    private boolean autoLoad;

    private int stateFlags = 0;

    private AdWaterfall adLoaderWrapper;

    private final AtomicBoolean cancelled;

    private AdPositionManager reporter;

    private TextHolder adRequest;

    private boolean closeRequested;
    private long requestTime;
    private StringBuilder logBuilder;
    private String logTag;
    private long loadStartTime;

    private BottomAdItemHolder stateHolder;

    /**
     * 请求广告
     *
     * @param vAdPosId           广告位ID
     * @param positionConfigBean 广告位配置
     */
    private void requestAd(String vAdPosId, PositionConfigBean positionConfigBean) {
        if (positionConfigBean.getAdConfig() == null) {
            if (!positionConfigBean.isBidStrategy()) {
                //无adConfig则无法请求
                return;
            }
        }

        if (adLoaderWrapper != null) {
            boolean debugMode = AppSdk.isDebugMode();
            if (debugMode) {
                // 调试模式下，已有加载器但广告未就绪时给出提示
                AdLoader activeLoader2 = getActiveLoader2();
                if (activeLoader2 != null && !activeLoader2.i11Il() && !closeRequested) {
                    LogUtils.logError(logTag, StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}));
                    LogUtils.logError(logTag, StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}));
                    ToastUtils.showShort(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}));
                }
            }

            closeRequested = false;
            // 释放旧的广告加载器以准备新的状态
            adLoaderWrapper.release();
        }
        long loadStart = SystemClock.uptimeMillis();
        //距加载开始的耗时
        long requestTime = loadStart - this.loadStartTime;

        boolean isBidMode = isBannerType() || isRequested() || isBidding() || isInterstitial() || isStreaming();
        // 创建广告加载器
        AdLoaderFactory.LoadParams loadParams = new AdLoaderFactory.LoadParams();
        loadParams.positionId = vAdPosId;
        loadParams.positionTag = adPosition;
        loadParams.bidMode = isBidMode;
        loadParams.context = this.context;
        loadParams.adRequest = this;
        loadParams.config = positionConfigBean;
        loadParams.callback = adRequest;
        loadParams.requestTime = requestTime;

        adLoaderWrapper = AdLoaderFactory.loadAdGroup(loadParams);
    }

    /**
     * 应用状态码
     *
     * @param log      接收状态码的对象
     * @param taskInfo 任务信息
     */
    private void applyStatusCode(AdPositionConfig log, TaskInfo taskInfo) {
        log.setSourceInfo(taskInfo.getSourceInfo());
        if (isRequested()) {
            log.setStatusCode(3);
        } else if (isInterstitial()) {
            log.setStatusCode(4);
        } else if (isBannerType() || isBidding()) {
            if (isShown()) {
                log.setStatusCode(1);
            } else if (isFailed()) {
                log.setStatusCode(2);
            } else {
                log.setStatusCode(0);
            }
        } else {
            log.setStatusCode(0);
        }
    }

    public static boolean accessAutoLoad(AdPositionController instance) {
        return instance.autoLoad;
    }

    public static Handler accessMainHandler(AdPositionController instance) {
        return instance.mainHandler;
    }

    public static void accessRequestAd(AdPositionController instance, String vAdPosId, PositionConfigBean positionConfigBean) {
        instance.requestAd(vAdPosId, positionConfigBean);
    }

    private AdLoader selectLoader() {
        // 首先根据逻辑选择
        AdLoader selectLoader = null;
        AdLoader[] loaders = AdLoaderSelector.selectLoaders(positionId2, this, null, true, false);
        if (loaders != null && loaders.length > 0) {
            selectLoader = loaders[0];
        }
        if (selectLoader != null) {
            LogUtils.logInfo(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + selectLoader.Iiii1II1() + StringDecoder.decode(new byte[]{}, new byte[]{}) + selectLoader.iilIl1i() +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + selectLoader.I1Il() + StringDecoder.decode(new byte[]{}, new byte[]{}) + selectLoader.I1l1Ii1I() + StringDecoder.decode(new byte[]{}, new byte[]{}) + selectLoader.iIllilll() +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + selectLoader.Ilil() + StringDecoder.decode(new byte[]{}, new byte[]{}) + selectLoader.II1I1111() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adKey);
        }
        AdLoader otherLoader1 = null;
        AdLoader otherLoader2 = null;
        String loaderKey = getLoaderKey();
        if (loaderKey != null) {
            otherLoader1 = obtainLoader(loaderKey, adKey, 0);
            if (otherLoader1 != null) {
                LogUtils.logInfo(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + otherLoader1.Iiii1II1() + StringDecoder.decode(new byte[]{}, new byte[]{}) + otherLoader1.iilIl1i() +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + otherLoader1.I1Il() + StringDecoder.decode(new byte[]{}, new byte[]{}) + otherLoader1.I1l1Ii1I() + StringDecoder.decode(new byte[]{}, new byte[]{}) + otherLoader1.iIllilll() +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + otherLoader1.Ilil() + StringDecoder.decode(new byte[]{}, new byte[]{}) + otherLoader1.II1I1111() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adKey);
            }

            otherLoader2 = obtainLoader(loaderKey, adKey, 1);
            if (otherLoader2 != null) {
                LogUtils.logInfo(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + otherLoader2.Iiii1II1() + StringDecoder.decode(new byte[]{}, new byte[]{}) + otherLoader2.iilIl1i() +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + otherLoader2.I1Il() + StringDecoder.decode(new byte[]{}, new byte[]{}) + otherLoader2.I1l1Ii1I() + StringDecoder.decode(new byte[]{}, new byte[]{}) + otherLoader2.iIllilll() +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + otherLoader2.Ilil() + StringDecoder.decode(new byte[]{}, new byte[]{}) + otherLoader2.II1I1111() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adKey);
            }
        }
        // 比较选出的加载器
        AdLoader compareLoader = otherLoader1;
        if (otherLoader2 != null) {
            if (otherLoader1 == null || !(otherLoader1.iIllilll() > otherLoader2.iIllilll())) {
                compareLoader = otherLoader2;
            }
        }
        AdLoader selectedLoader = selectLoader;
        if (compareLoader != null) {
            if (selectLoader == null || !(selectLoader.iIllilll() > compareLoader.iIllilll())) {
                selectedLoader = compareLoader;
            }
        }
        return selectedLoader;
    }

    /**
     * Triggers cleanup logic: resets cancellation status and potentially notifies the manager.
     */
    private void release2() {
        cancelled.compareAndSet(true, false);
        if (!autoLoad) {
            AdLoadManager.getInstance().cancelLoad(this);
        }
    }

    /**
     * 显示已加载的广告
     *
     * @param activity 当前活动
     * @param configId 配置ID
     */
    private void showAd(Activity activity, int configId) {
        if (!isBlocked() && adLoaderWrapper != null) {
            reporter.startRequest(this, positionId2, adLoaderWrapper.getPlacementId());
            EventReporter4.reportTwo(positionId2, adLoaderWrapper.getPlacementId());
            adLoaderWrapper.onShow(activity, configId);
        }
    }

    private void addFlag(int flag) {
        this.stateFlags = flag | stateFlags;
    }
}
