/*
 * Callback pair for an ad request: onSuccess receives the AdInfo2 result, and onFail receives a
 * message.
 */
package unnamed;

/**
 * describe : 广告结果返回
 */
public interface AdResultListener {
    void onSuccess(AdInfo2 adInfo);

    void onFail(String msg);
}
