package unnamed

import android.app.Activity

/**
 * An ad of the web page's JS bridge (ActivityComponentLoader): loads and shows the ad of its position
 * (NativeAdController, through the ad core's AdManager) and tells the slot's listener what happens.
 */
abstract class AdComponent(val slot: AdLayoutConfig) {

    abstract val isLoaded: Boolean

    abstract val adInfo: AdInfoData

    abstract fun refreshAd()

    abstract fun onDestroyAd()

    abstract fun resumeAd()

    abstract fun hideAd()

    abstract fun loadAd()

    abstract fun showAd()

    abstract fun onActivityResumed(activity: Activity?)

    abstract fun onActivityPaused(activity: Activity?)

    abstract fun showAdInActivity(activity: Activity?, config: AdLayoutConfig)
}
