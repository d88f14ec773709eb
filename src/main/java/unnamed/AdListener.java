package unnamed;

/**
 * AdListener 接口定义了一系列广告生命周期事件的回调方法。
 * 开发者可以通过实现此接口来处理广告的各种状态变化。
 */
public interface AdListener {

    /**
     * 广告被点击时调用。
     */
    void onAdClicked();

    /**
     * 广告已经准备好可以展示时调用。
     */
    void onAdReady();

    /**
     * 广告已经关闭时调用。
     */
    void onAdClosed();

    /**
     * 广告加载失败时调用。
     *
     * @param error 错误信息描述。
     */
    void onAdFailed(String error);
    /**
     * 广告加载成功时调用。
     */
    void onAdLoaded();
    /**
     * 广告被忽略时调用。
     */
    void onAdDismissed();
    /**
     * 广告打开时调用。
     */
    void onAdOpened();

    void onAdStarted();

    void onAdCompleted();

    void onSkippedVideo();
}
