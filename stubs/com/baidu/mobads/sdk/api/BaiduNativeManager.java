/*
 * Stand-in for Baidu ads (com.baidu.mobads), whose SDK no package registry serves; see standin.AdStandIn.
 * Loads native and express ads: each load answers on the main thread through the listener the code hands in,
 * with an ad made from the request (slot id, size), or onNoAd when AdStandIn.failNextLoad(AdStandIn.BAIDU) was
 * set.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.AdStandIn;

public class BaiduNativeManager {

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String msg);

        void onNoAd(int code, String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);

        void onNativeFail(int code, String msg);

        void onNoAd(int code, String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    private final Context context;
    private final String slotId;
    private String appSid;

    public BaiduNativeManager(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    public BaiduNativeManager(Context context, String slotId, boolean cacheVideo) {
        this(context, slotId);
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void loadFeedAd(RequestParameters parameters, final FeedAdListener listener) {
        final boolean fail = AdStandIn.takeFailure(AdStandIn.BAIDU);
        AdStandIn.post(() -> {
            if (fail) {
                listener.onNoAd(AdStandIn.NO_FILL_CODE, AdStandIn.NO_FILL_MESSAGE);
                return;
            }
            List<NativeResponse> ads = new ArrayList<>();
            ads.add(new XAdNativeResponse(slotId));
            listener.onNativeLoad(ads);
        });
    }

    public void loadExpressAd(final RequestParameters parameters, final ExpressAdListener listener) {
        final boolean fail = AdStandIn.takeFailure(AdStandIn.BAIDU);
        AdStandIn.post(() -> {
            if (fail) {
                listener.onNoAd(AdStandIn.NO_FILL_CODE, AdStandIn.NO_FILL_MESSAGE);
                return;
            }
            List<ExpressResponse> ads = new ArrayList<>();
            ads.add(new ExpressResponse(context, slotId, parameters));
            listener.onNativeLoad(ads);
        });
    }
}
