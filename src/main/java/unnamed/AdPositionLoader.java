/*
 * Turns the configuration result for one ad position into a single ad id or a failure for an
 * AdListenerAdapter. onAdLoaded takes the id of the first ad config entry and posts onAdReady to
 * the main thread. A null or empty config, or a call to onAdFailed, goes through notifyFailure
 * instead. That method posts onAdReady with the fallback id given through setAdId when one is set,
 * and onAdFailed otherwise. The tag only labels log output.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 某个位置的广告加载器
 */
public final class AdPositionLoader implements AdCallback3 {

    private final String positionId;
    private final AdListenerAdapter callback;
    private String tag;
    /**
     * Fallback id: while it is non-empty, every failure reaches the callback as onAdReady with
     * this id rather than onAdFailed.
     */
    private String adId;


    public AdPositionLoader(String positionId, AdListenerAdapter callback) {
        this.positionId = positionId;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(PositionConfigBean configBean) {
        if (configBean == null || configBean.getAdConfig() == null||configBean.getAdConfig().isEmpty()) {
            LogUtils.logError(tag, positionId + StringDecoder.decode(new byte[]{}, new byte[]{}));
            notifyFailure(-1, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        LogUtils.logDebug(tag, positionId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only the first config entry is used. This local shadows the adId field, so a successful
        // load leaves the fallback unchanged.
        final String adId = configBean.getAdConfig().get(0).getAdId();
        if (callback!=null){
            ThreadUtils3.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onAdReady(adId);
                }
            });
        }
    }

    @Override
    public void onAdFailed(int code, String msg) {
        LogUtils.logError(tag, positionId+msg);
        // The failure is reported with event code 3 and two empty fields before the callback hears
        // of it.
        AdReportManager.getInstance(AppSdk.getApplication()).reportEvent(3, positionId, "", "", msg);
        notifyFailure(code,msg);
    }

    private void notifyFailure(final int code, final String msg) {
        // With no callback, nothing is posted. Both outcomes reach the callback on the main
        // thread.
        if (null==callback){return;}
        ThreadUtils3.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adId)){
                    callback.onAdFailed(code, msg);
                }else{
                    callback.onAdReady(adId);
                }
            }
        });

    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }


    /**
     * 加载成功，返回本次请求的广告ad_id
     */
    public static abstract class AdListenerAdapter implements AdCallback3 {

        public abstract void onAdReady(String adId);
        /**
         * 只是为了不让子类再实现这个方法
         */
        @Deprecated
        @Override
        public final void onAdLoaded(PositionConfigBean jsonObject) {

        }
        @Override
        public void onAdFailed(int code, String msg) {

        }
    }

}
