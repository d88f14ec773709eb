/*
 * Wraps an ad manager behind the AdComponent interface for one configured slot, building the
 * manager's request once in the constructor and rebuilding it when a show is requested for a
 * specific activity. Load and show requests pass through a per-slot TaskGate and then two checks
 * (a business-service block and a frequency manager) before the manager is started or stopped;
 * refused requests are reported as failures on the main thread. The nested AdEventBridge forwards
 * the manager's callbacks to the slot's listener, releases the slot's TaskGate entry once a load
 * succeeds or fails, and turns a shared reward-video ready flag on when an ad opens and off when
 * it closes or completes.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType
import com.yao.guang.adcore.global.AdSourceType

import kotlin.NoWhenBranchMatchedException

class NativeAdController(slot: AdLayoutConfig) : AdComponent(slot) {

    /**
     * Created once in init and used by every override; it holds the loader and ad info that
     * isLoaded and adInfo read.
     */
    private val adController: AdManager

    init {
        // The request copies only what the slot provides: a null container or null adConfig leaves
        // that request field unset, and without adConfig no view factory is installed.
        val adInfo = AdInfo3(slot.slotId)
        val request = AdRequestParams().apply {
            slot.container?.let { container = it }
            slot.adConfig?.let { cfg ->
                listener = NativeAdFactory { idx, ctx, parent, data ->
                    createNativeView(cfg, idx, ctx, parent, data)
                }
            }
            // Any Throwable from reading isPreloaded is swallowed, so the request keeps its
            // default preload setting instead of failing construction.
            try {
                isPreloaded = slot.isPreloaded
            } catch (_: Throwable) {
            }
        }
        // The bridge receives this controller so its callbacks can toggle the reward flag through
        // the private helpers.
        adController = AdManager(slot.slot, adInfo, request, AdEventBridge(slot, this))
    }
    /**
     * Reports false until the manager has a loader.
     */
    override val isLoaded: Boolean get() = adController.adLoader?.isLoaded ?: false

    override fun refreshAd() {
        adController.refresh()
    }

    /**
     * Built fresh on each call, so callers get a snapshot. Loader fields stay unset while no
     * loader exists, and placement and sourceType stay unset while the manager has no ad info.
     */
    override val adInfo: AdInfoData get() {
        val info = AdInfoData()
        val loader = adController.adLoader
        if (loader != null) {
            info.sourceName = loader.adSource?.sourceName
            info.adId = loader.sourceId
            info.ecpm = loader.ecpm
            info.tagId = loader.positionId
        }
        val au = adController.adInfo
        if (au != null) {
            info.placement = au.id
            // Maps each of the nine AdSourceType values to the AInfoAdSourceType of the same name;
            // any other value throws NoWhenBranchMatchedException out of this getter.
            au.sourceType?.let { type ->
                info.sourceType = when (type) {
                    AdSourceType.BANNER -> AInfoAdSourceType.BANNER
                    AdSourceType.FULL_VIDEO -> AInfoAdSourceType.FULL_VIDEO
                    AdSourceType.FEED -> AInfoAdSourceType.FEED
                    AdSourceType.INTERACTION -> AInfoAdSourceType.INTERACTION
                    AdSourceType.NOTIFICATION -> AInfoAdSourceType.NOTIFICATION
                    AdSourceType.REWARD_VIDEO -> AInfoAdSourceType.REWARD_VIDEO
                    AdSourceType.SPLASH -> AInfoAdSourceType.SPLASH
                    AdSourceType.OTHER -> AInfoAdSourceType.OTHER
                    AdSourceType.ERROR -> AInfoAdSourceType.ERROR
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
        return info
    }

    override fun onDestroyAd() {
        adController.destroy()
    }

    override fun resumeAd() {
        adController.resume()
    }

    /**
     * Hiding calls release on the manager rather than destroy, so the manager is not destroyed and
     * onDestroyAd can still be called later.
     */
    override fun hideAd() {
        adController.release()
    }

    /**
     * Sets the shared TaskGate ready flag only when the current ad is a reward video; for any
     * other or unknown source type it does nothing.
     */
    private fun activateRewardVideo() {
        val source = adInfo.sourceType
        if (source != null && source == AInfoAdSourceType.REWARD_VIDEO) {
            TaskGate.getInstance().setReady(true)
        }
    }

    /**
     * Counterpart of activateRewardVideo: clears the flag only for reward-video ads, so other ad
     * types leave it untouched.
     */
    private fun resetRewardFlag() {
        val source = adInfo.sourceType
        if (source != null && source == AInfoAdSourceType.REWARD_VIDEO) {
            TaskGate.getInstance().setReady(false)
        }
    }

    override fun loadAd() {
        // Runs only when TaskGate lets this slot through. The slot's entry is released by the
        // bridge's onAdLoaded or onAdFailed.
        TaskGate.getInstance().runWhenAvailable(slot.slotId) {
            val key = StringDecoder.decode(byteArrayOf(),byteArrayOf())
            val label = StringDecoder.decode(byteArrayOf(),byteArrayOf()) + slot.slotId
            // A slot flagged by the business service is refused, and the failure is posted to the
            // main thread so the listener is not called from the gate's thread.
            if (ComponentManager.Companion.getInstance().businessService.isBlockedUrl(slot.slotId)) {
                val k = StringDecoder.decode(byteArrayOf(),byteArrayOf())
                val l = StringDecoder.decode(byteArrayOf(),byteArrayOf()) + slot.slotId
                ThreadUtils3.postToMainThread { notifyAdClickedLater() }
            } else {
                // Only when the frequency manager's canShow returns false does control reach
                // adController.stop(); a true result posts a failure notice instead.
                if (AdFrequencyManager.getInstance().canShow(slot.slotId)) {
                    val k = StringDecoder.decode(byteArrayOf(),byteArrayOf())
                    val l = StringDecoder.decode(byteArrayOf(),byteArrayOf()) + slot.slotId
                    ThreadUtils3.postToMainThread { notifyFallback() }
                } else {
                    adController.stop()
                }
            }
        }
    }

    override fun showAd() {
        // Same gate and checks as loadAd; only when both the block check and canShow return false
        // does it call adController.start().
        TaskGate.getInstance().runWhenAvailable(slot.slotId) {
            val key = StringDecoder.decode(byteArrayOf(),byteArrayOf())
            val label = StringDecoder.decode(byteArrayOf(),byteArrayOf()) + slot.slotId
            if (ComponentManager.Companion.getInstance().businessService.isBlockedUrl(slot.slotId)) {
                val k = StringDecoder.decode(byteArrayOf(),byteArrayOf())
                val l = StringDecoder.decode(byteArrayOf(),byteArrayOf()) + slot.slotId
                ThreadUtils3.postToMainThread { notifyAdFailedLater() }
            } else {
                if (AdFrequencyManager.getInstance().canShow(slot.slotId)) {
                    val k = StringDecoder.decode(byteArrayOf(),byteArrayOf())
                    val l = StringDecoder.decode(byteArrayOf(),byteArrayOf()) + slot.slotId
                    ThreadUtils3.postToMainThread { notifyAdClosedLater() }
                } else {
                    adController.start()
                }
            }
        }
    }

    /**
     * Clears the reward flag before handing the activity to the manager's loadAd.
     */
    override fun onActivityResumed(activity: Activity?) {
        val key = StringDecoder.decode(byteArrayOf(),byteArrayOf())
        val label = StringDecoder.decode(byteArrayOf(),byteArrayOf()) +
                slot.slotId + StringDecoder.decode(byteArrayOf(),byteArrayOf())
        resetRewardFlag()
        adController.loadAd(activity)
    }

    /**
     * Clears the reward flag, then passes the activity to the manager's showAd.
     */
    override fun onActivityPaused(activity: Activity?) {
        val key = StringDecoder.decode(byteArrayOf(),byteArrayOf())
        val label = StringDecoder.decode(byteArrayOf(),byteArrayOf()) +
                slot.slotId + StringDecoder.decode(byteArrayOf(),byteArrayOf())
        resetRewardFlag()
        adController.showAd(activity)
    }

    /**
     * Builds a new request from the supplied config instead of the constructor's slot, so
     * container, view factory and preload setting come from the caller. The same null handling
     * applies as in init.
     */
    override fun showAdInActivity(activity: Activity?, config: AdLayoutConfig) {
        val key = StringDecoder.decode(byteArrayOf(),byteArrayOf())
        val label = StringDecoder.decode(byteArrayOf(),byteArrayOf()) +
                slot.slotId + StringDecoder.decode(byteArrayOf(),byteArrayOf())
        resetRewardFlag()
        val request = AdRequestParams().apply {
            config.container?.let { container = it }
            config.adConfig?.let { cfg ->
                listener = NativeAdFactory { idx, ctx, parent, data ->
                    createNativeViewLater(cfg, idx, ctx, parent, data)
                }
            }
            try {
                isPreloaded = config.isPreloaded
            } catch (_: Throwable) {
            }
        }
        adController.showWithRequest(activity, request)
    }

    /**
     * Each of these four notifiers reports through the listener's onFailed with a decoded message
     * and does nothing when the slot has no listener.
     */
    private fun notifyAdClickedLater() {
        slot.listener?.let { l -> l.onFailed(StringDecoder.decode(byteArrayOf(),byteArrayOf())) }
    }

    private fun notifyAdFailedLater() {
        slot.listener?.let { l -> l.onFailed(StringDecoder.decode(byteArrayOf(),byteArrayOf())) }
    }

    private fun notifyAdClosedLater() {
        slot.listener?.let { l -> l.onFailed(StringDecoder.decode(byteArrayOf(),byteArrayOf())) }
    }

    private fun notifyFallback() {
        slot.listener?.let { l -> l.onFailed(StringDecoder.decode(byteArrayOf(),byteArrayOf())) }
    }

    /**
     * The index and render data are ignored; every call creates a new BannerRenderHolder and
     * returns its renderer as the native layout.
     */
    private fun createNativeView(
        adConfig: AdConfig5,
        index: Int,
        context: Context,
        parent: ViewGroup,
        data: BaseAdRender<*>?,
    ): NativeAdLayout {
        return BannerRenderHolder(context, parent, adConfig).renderer
    }

    /**
     * Same as createNativeView; it is installed only by requests built in showAdInActivity.
     */
    private fun createNativeViewLater(
        adConfig: AdConfig5,
        index: Int,
        context: Context,
        parent: ViewGroup,
        data: BaseAdRender<*>?,
    ): NativeAdLayout {
        return BannerRenderHolder(context, parent, adConfig).renderer
    }

    /**
     * Forwards each manager callback to the slot's listener when one is set. A null listener turns
     * the forwarding into a no-op, but gate release and reward-flag changes still happen.
     */
    class AdEventBridge(private val slot: AdLayoutConfig, private val controller: NativeAdController) :
        AdCallback2 {

        override fun onAdReady() {
            slot.listener?.let { it.onReady() }
        }

        override fun onReady(event: PlaceholderHolder?) {
            slot.listener?.let { it.onAdEvent() }
        }

        override fun onAdLoaded() {
            val key = StringDecoder.decode(byteArrayOf(),byteArrayOf())
            val label = StringDecoder.decode(byteArrayOf(),byteArrayOf()) +
                    slot.slotId + StringDecoder.decode(byteArrayOf(),byteArrayOf())
            // Releasing before notifying the listener lets a load or show started from the
            // listener's callback pass the gate for this slot.
            TaskGate.getInstance().release(slot.slotId)
            slot.listener?.let { it.onLoaded() }
        }

        override fun onAdStarted() {
            slot.listener?.let { it.onStarted() }
        }

        override fun onAdClosed() {
            // The flag is cleared before the listener hears of the close.
            controller.resetRewardFlag()
            slot.listener?.let { it.onClosed() }
        }

        override fun onAdDismissed() {
            slot.listener?.let { it.onDismissed() }
        }

        override fun onAdOpened() {
            val key = StringDecoder.decode(byteArrayOf(),byteArrayOf())
            val label = StringDecoder.decode(byteArrayOf(),byteArrayOf()) +
                    slot.slotId + StringDecoder.decode(byteArrayOf(),byteArrayOf())
            // Marks the shared flag ready when a reward-video ad opens, before the listener is
            // told.
            controller.activateRewardVideo()
            slot.listener?.let { it.onOpened() }
        }

        override fun onAdClicked() {
            slot.listener?.let { it.onClicked() }
        }

        override fun onShow(errorInfo: IntStringPair?) {
            val key = StringDecoder.decode(byteArrayOf(),byteArrayOf())
            val sb = StringBuilder()
                .append(StringDecoder.decode(byteArrayOf(),byteArrayOf()))
                .append(slot.slotId)
                .append(StringDecoder.decode(byteArrayOf(),byteArrayOf()))
                .append(if (errorInfo == null) "" else StringDecoder.decode(byteArrayOf(),byteArrayOf()) + errorInfo)
                .toString()
            // With a listener set, errorInfo must not be null, because the !! on its code throws
            // NullPointerException; the message may still be null.
            slot.listener?.let { l ->
                val rec = PackageRecord()
                rec.name = errorInfo?.message
                rec.index = errorInfo?.code!!
                l.onShow(rec)
            }
        }

        override fun onAdCompleted() {
            // Completion only clears the reward flag; the listener is not notified.
            controller.resetRewardFlag()
        }

        override fun onClose(errorInfo: IntStringPair?) {
        }

        override fun onSkippedVideo() {
            slot.listener?.let { it.onSkipped() }
        }

        override fun onAdFailed(message: String?) {
            val key = StringDecoder.decode(byteArrayOf(),byteArrayOf())
            val label = StringDecoder.decode(byteArrayOf(),byteArrayOf()) +
                    slot.slotId + StringDecoder.decode(byteArrayOf(),byteArrayOf())
            // Releases the gate on failure as on success, so a failed load does not keep this slot
            // waiting in TaskGate.
            TaskGate.getInstance().release(slot.slotId)
            slot.listener?.let { l -> l.onFailed(message) }
        }
    }
}
