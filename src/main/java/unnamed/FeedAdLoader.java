/*
 * Loads one feed ad through BaiduNativeManager and wraps the first returned NativeResponse in a
 * native ad object that the base loader later displays. loadAd must run first, because its
 * onNativeLoad callback stores nativeResponse and nativeAdData. showAd, reportBiddingFailure and
 * getExtraInfo read those fields afterwards. Load results reach adListener through onAdLoaded or
 * notifyLoadFailed. Bidding results go back to the SDK through biddingSuccess when a video ad
 * opens, or biddingFail when another loader wins.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

/**
 * 百度的信息流广告
 */
public class FeedAdLoader extends BaseAdLoader {

    /**
     * 百度的主要加载类
     */
    private BaiduNativeManager nativeManager;

    /**
     * 加载成功后返回的对象
     */
    private NativeResponse nativeResponse;

    public FeedAdLoader(Context context, BaseAdProvider provider, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener listener, AdRequestParams requestParams, String slotId) {
        super(context, provider, positionConfigItem, listener, requestParams, slotId);

        // The manager is keyed by the inherited sourceId, read only after the superclass
        // constructor has run; one manager serves every load of this loader.
        nativeManager = new BaiduNativeManager(context, sourceId);
    }

    /**
     * 通过反射取出广告对象内部的字段
     */
    @Override
    public Object getExtraInfo() throws Throwable {
        // Reads one internal field of the stored response by reflection; any failure propagates to
        // the caller through the declared Throwable.
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{
        }, new byte[]{
        })).get();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    /**
     * 竞败上报
     */
    @Override
    public void reportBiddingFailure(AdLoader winnerLoader) {
        // The base report always runs first; the SDK loss report below is sent only when a
        // response was actually loaded.
        super.reportBiddingFailure(winnerLoader);
        if (nativeResponse != null) {
            // The same label and winner map are both logged and handed to biddingFail, so the log
            // matches what the SDK receives.
            String ecpmLevel = getRatioLabel();
            HashMap<String, Object> loseInfo = buildReportMap(winnerLoader);
            LogUtils.logDebug(sourceId, StringDecoder.decode(new byte[]{
            }, new byte[]{
            }) + getAdSource().getSourceName() + StringDecoder.decode(new byte[]{
            }, new byte[]{
            }) + sourceId + StringDecoder.decode(new byte[]{
            }, new byte[]{
            }) + ecpmLevel + StringDecoder.decode(new byte[]{
            }, new byte[]{
            }) + loseInfo.toString());
            nativeResponse.biddingFail(ecpmLevel, loseInfo);
        }
    }

    /**
     * 展示广告的方法
     */
    @Override
    public void showAd(Activity activity) {
        // Without loaded ad data the callback wiring is skipped, but displayAd still runs
        // afterwards, so display always follows any callback setup.
        if (nativeAdData != null) {
            // Only the BaiduNativeAd variant is given the showing activity; BaiduNativeAd3 keeps
            // the context it was built with.
            if (nativeAdData instanceof BaiduNativeAd) {
                ((BaiduNativeAd) nativeAdData).setContext(activity);
            }
            nativeAdData.setCallback(new CompositeAdListener(adListener, null) {
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    // A win is reported only for video ads, the same case in which onNativeLoad
                    // set the eCPM from this response's level, and that same level is sent back.
                    if (isVideoAd() && nativeResponse != null) {
                        LogUtils.logDebug(sourceId, StringDecoder.decode(new byte[]{
                        }, new byte[]{
                        }) + getAdSource().getSourceName() + StringDecoder.decode(new byte[]{
                        }, new byte[]{
                        }) + sourceId + StringDecoder.decode(new byte[]{
                        }, new byte[]{
                        }) + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        // 放在最后
        displayAd();
    }

    @Override
    public void loadAd() {
        RequestParameters.Builder requestBuilder = buildRequestParameters();
        // Width stays 0 when there are no request params or no container, or when the container is
        // not laid out yet. A container measured at 720 px sets width 720, while 0 leaves the
        // builder's width untouched.
        int viewWidth = 0;
        if (requestParams != null) {
            ViewGroup container = requestParams.getContainer();
            if (container != null) {
                viewWidth = container.getWidth();
            }
        }
        if (viewWidth > 0) {
            requestBuilder.setWidth(viewWidth);
        }
        // The app id is set from the global config on every load, before the request is sent.
        nativeManager.setAppSid(AppSdk.getConfig().getUserTimestamp());
        // Only onNativeLoad, onNativeFail and onNoAd change loader state or notify the listener;
        // the other callbacks only log.
        nativeManager.loadFeedAd(requestBuilder.build(), new BaiduNativeManager.FeedAdListener() {

            @Override
            public void onLpClosed() {
                LogUtils.logInfo(sourceId, StringDecoder.decode(new byte[]{
                }, new byte[]{
                }));
            }

            @Override
            public void onNativeFail(int errorCode, String errorMsg) {
                String errorMessage = errorCode + StringDecoder.decode(new byte[]{
                }, new byte[]{
                }) + errorMsg;
                LogUtils.logError(sourceId, StringDecoder.decode(new byte[]{
                }, new byte[]{
                }) + errorMessage);
                // Failure goes out through both overloads, the first carrying the combined code
                // and message text.
                notifyLoadFailed(errorMessage);
                notifyLoadFailed();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logInfo(sourceId, StringDecoder.decode(new byte[]{
                }, new byte[]{
                }));
                // A null or empty list counts as a load failure, and nativeResponse keeps whatever
                // value it had before.
                if (list != null && list.size() != 0) {
                    // Only the first response is used; any further entries are ignored.
                    nativeResponse = list.get(0);
                    if (isVideoAd()) {
                        double ratio = parseRatio(nativeResponse.getECPMLevel());
                        setEcpm(ratio);
                    }
                    // Style type 37 is wrapped in BaiduNativeAd and its video material is
                    // preloaded through the XAdNativeResponse cast; every other style gets
                    // BaiduNativeAd3. Both wrappers share adListener.
                    if (nativeResponse.getStyleType() == 37) {
                        LogUtils.logInfo(sourceId, StringDecoder.decode(new byte[]{
                        }, new byte[]{
                        }));
                        nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                        // 预加载视频物料
                        ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                    } else {
                        LogUtils.logInfo(sourceId, StringDecoder.decode(new byte[]{
                        }, new byte[]{
                        }));
                        nativeAdData = new BaiduNativeAd3(context, nativeResponse, adListener);
                    }
                    // onAdLoaded fires only after nativeAdData is set, so a listener that calls
                    // showAd at once finds the wrapped ad.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    notifyLoadFailed(StringDecoder.decode(new byte[]{
                    }, new byte[]{
                    }));
                    notifyLoadFailed();
                }
            }

            @Override
            public void onNoAd(int errorCode, String errorMsg) {
                // Handled the same way as onNativeFail: the code and message are combined, logged
                // and reported through both failure overloads.
                String errorMessage = errorCode + StringDecoder.decode(new byte[]{
                }, new byte[]{
                }) + errorMsg;
                LogUtils.logError(sourceId, StringDecoder.decode(new byte[]{
                }, new byte[]{
                }) + errorMessage);
                notifyLoadFailed(errorMessage);
                notifyLoadFailed();
            }

            @Override
            public void onVideoDownloadFailed() {
                // Video download results only log and do not change whether the load succeeded.
                LogUtils.logInfo(sourceId, StringDecoder.decode(new byte[]{
                }, new byte[]{
                }));
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logInfo(sourceId, StringDecoder.decode(new byte[]{
                }, new byte[]{
                }));
            }
        });
    }
}
