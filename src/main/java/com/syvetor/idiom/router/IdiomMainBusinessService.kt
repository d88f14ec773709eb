/*
 * Implements the main business service registered with ARouter, answering the host's questions
 * about channels, pages, permissions and status bar handling. openWebPage either opens the page
 * service's native page or builds a routed web fragment, and stores in statusBarVisible whether
 * the chosen URL lacks a decoded marker; restoreStatusBar reads that field, so it reflects the
 * most recent web-branch call. getResultCallback hands out one cached BooleanCallback, whose
 * result posts an exit event. Most remaining overrides return fixed answers or are empty hooks.
 */
package com.syvetor.idiom.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.main.IMainBusinessService
import com.syvetor.basis.componentprovider.main.SensorMainBusinessService
import com.syvetor.idiom.permission.IdiomCheckPermissionActivity
import com.syvetor.idiom.web.IdiomWebInterface
import com.yao.guang.debugtools.model.DebugModel
import java.util.Date
import java.util.Objects
import org.json.JSONObject
import unnamed.AdConfig
import unnamed.AppHelper
import unnamed.AppStateManager
import unnamed.BusinessConfig
import unnamed.BusinessConfigFactory
import unnamed.BusinessEvent
import unnamed.ChannelStore
import unnamed.DateUtils2
import unnamed.ObfuscatedConstants
import unnamed.PageArgs
import unnamed.PermissionCallback
import com.syvetor.basis.componentprovider.ResultCallback
import unnamed.StringDecoder
import unnamed.WindowUtils

@Route(path = "/main_business/service/main")
class IdiomMainBusinessService : SensorMainBusinessService() {

    /**
     * Created on the first getResultCallback call that gets past the shouldShow() check and reused
     * afterwards; nothing here clears it.
     */
    private var resultCallback: ResultCallback<Boolean>? = null
    /**
     * Starts true and is changed only in openWebPage's web branch. True means the last URL lacked
     * the marker, which makes restoreStatusBar do nothing.
     */
    private var statusBarVisible = true

    /**
     * Returns true when the current channel is one of the listed ones, otherwise null.
     */
    override fun checkSupportedKey(): Boolean? {
        // The channel is compared with each decoded constant in order, and the first equal branch
        // returns true. Any other channel reaches else and yields null rather than false.
        return when (ChannelStore.getChannel(AppHelper.getApplication())) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> true
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> true
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> true
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> true
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> true
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> true
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> true
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> true
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> true
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> true
            else -> null
        }
    }

    override fun updateConfig(config: JSONObject?) {
        // Passes the config to the parent's handleConfig, so this override adds no handling of its
        // own.
        super.handleConfig(config)
    }

    /**
     * Opens the native page for the listed product ids, otherwise loads the web fragment
     * and hands it to the callback.
     */
    override fun openWebPage(
        activity: Activity?,
        args: PageArgs?,
        callback: IMainBusinessService.FragmentCallback?
    ) {
        // Objects.equals handles null on either side, so neither product id comparison can throw.
        if (Objects.equals(
                ObfuscatedConstants.PRODUCT_ID,
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            ) || Objects.equals(
                ObfuscatedConstants.PRODUCT_ID,
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        ) {
            // When args is null, a fresh PageArgs is passed instead. The activity and callback are
            // not used on this path, so no fragment is delivered to the caller.
            ComponentManager.Companion.getInstance().getPageService().openNativePage(null, args ?: PageArgs())
        } else {
            // Each web-branch open saves the current date as a formatted string preference before
            // the URL is chosen.
            AppStateManager.getInstance()
                .saveStringPref(DateUtils2.formatDate(Date()))
            // isRemoteEnabled chooses between the remote and the local URL. With null args, the
            // result is null either way.
            val url = if (AppStateManager.getInstance()
                    .isRemoteEnabled()
            ) args?.remoteUrl else args?.localUrl
            // A null URL becomes an empty string, so the fragment still gets a string extra and
            // the contains check can run.
            val currentUrl = url ?: ""
            // For example, a URL containing the marker sets this to false, and a later
            // restoreStatusBar then makes the status bar visible again.
            statusBarVisible =
                !currentUrl.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // The route gets the URL, a boolean extra set to true and the canonical class name of
            // IdiomWebInterface as extras. navigation() returns whatever object the route resolves
            // to.
            val fragment = ARouter.getInstance().build(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()))
                .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), currentUrl)
                .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
                .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), IdiomWebInterface::class.java.canonicalName)
                .navigation()
            // The callback is invoked only for a LayoutBaseFragment. A null or other result is
            // dropped, and the callback is never told.
            if (fragment is LayoutBaseFragment) {
                callback?.onFragmentReady(fragment)
            }
        }
    }

    override fun getBusinessConfig(): BusinessConfig? {
        return BusinessConfigFactory.create()
    }

    /**
     * Lazily creates the shared callback; returns null when shouldShow() is set.
     */
    override fun getResultCallback(): ResultCallback<Boolean>? {
        // When shouldShow() is true, null is returned before the cache is touched, so no callback
        // is created in that state.
        if (AppStateManager.getInstance().shouldShow()) {
            return null
        }
        if (resultCallback == null) {
            resultCallback = BooleanCallback()
        }
        return resultCallback
    }

    override fun createFragmentForRoute(args: PageArgs?): LayoutBaseFragment? {
        // The URL is looked up by PRODUCT_ID through the page service; args is not read.
        val url: String? = ComponentManager.Companion.getInstance().getPageService().getPageUrl(
            ObfuscatedConstants.PRODUCT_ID
        )
        // This uses the same route-and-extras pattern as openWebPage but has no interface class
        // extra. A result that is not a LayoutBaseFragment becomes null.
        val fragment = ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), url)
            .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
            .navigation()
        return if (fragment is LayoutBaseFragment) {
            fragment
        } else null
    }

    override fun requestPermissionThen(permissionCallback: PermissionCallback) {
        // The need for a permission request is checked against the application context, not an
        // activity.
        if (IdiomCheckPermissionActivity.needRequestPermission(
                AppHelper.getApplication()
            )
        ) {
            // onPermissionRequesting fires before the request starts. The outcome is reported
            // later through a PermissionResultCallback that wraps the caller's callback.
            permissionCallback.onPermissionRequesting()
            IdiomCheckPermissionActivity.requestPermission(
                PermissionResultCallback(permissionCallback)
            )
        } else {
            // When nothing needs to be requested, the grant is reported synchronously within this
            // call.
            permissionCallback.onPermissionGranted()
        }
    }

    override fun isBlockedUrl(url: String?): Boolean {
        return false
    }

    override fun getDefaultTag(): String {
        return ""
    }

    override fun isSplashShown(): Boolean {
        return false
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun onBusinessEvent(event: BusinessEvent?) {
    }

    override fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
    }

    override fun isFeatureEnabled(): Boolean {
        return false
    }

    override fun onConfigChanged(config: JSONObject?) {
    }

    override fun onUserDataUpdated(data: JSONObject?) {
    }

    override fun shouldAutoStart(): Boolean {
        return true
    }

    override fun onPrivacyAgreed(agreed: Boolean) {
    }

    override fun onInitComplete() {
    }

    override fun getDebugModel(): DebugModel? {
        return null
    }

    /**
     * Only when the flag is set: allowed for a matching prefix, otherwise depending on
     * the product id group and the current channel.
     */
    override fun isAllowedPage(): Boolean {
        // Without the flag the answer is false whatever the product id is.
        if (AppStateManager.getInstance().isFlagSet()) {
            val url = ObfuscatedConstants.PRODUCT_ID
            // A prefix match on PRODUCT_ID returns true before the exact-match groups are checked.
            if (url.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) return true
            // There are two groups of product ids. The first allows either of two channels, the
            // second allows exactly one channel, and an id in neither group falls through to
            // false.
            when (url) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> return StringDecoder.decode(byteArrayOf(), byteArrayOf()) == ChannelStore.getChannel(AppHelper.getApplication()) || StringDecoder.decode(byteArrayOf(), byteArrayOf()) == ChannelStore.getChannel(AppHelper.getApplication())
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) ->
                    return StringDecoder.decode(byteArrayOf(), byteArrayOf()) == ChannelStore.getChannel(AppHelper.getApplication())
            }
            return false
        }
        return false
    }

    override fun getPendingFlag(): Boolean? {
        return null
    }

    override fun getExtraFlag(): Boolean? {
        return null
    }

    override fun getAdConfig(): AdConfig? {
        return null
    }

    override fun onAppBackground() {
    }

    override fun onAppForeground() {
    }

    override fun onActivityResumed(activity: Activity?) {
    }

    override fun onActivityStopped(activity: Activity?) {
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun runAfterCheck(activity: Activity, runnable: Runnable) {
        // The runnable runs at once on the calling thread, without any check first.
        runnable.run()
    }

    override fun isNightMode(): Boolean {
        return false
    }

    override fun init(context: Context?) {
    }

    override fun onSubActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun enterFullScreen(act: Activity) {
        // The window is set up for fullscreen first, then the status bar is hidden.
        WindowUtils.setupFullscreen(act)
        BarUtils.setStatusBarVisibility(act, false)
    }

    override fun restoreStatusBar(act: Activity) {
        // The bar is shown again only when the last web-branch URL contained the marker. Otherwise
        // it is left as it is, even if enterFullScreen hid it.
        if (!statusBarVisible) {
            BarUtils.setStatusBarVisibility(act, true)
        }
    }

    override fun onLaunchFinished() {
    }

    override fun onNewIntent(activity: Activity, intent: Intent?) {
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    /**
     * The body is empty, so neither the task nor the fallback is run here.
     */
    override fun runWithFallback(
        activity: Activity?,
        task: Runnable?,
        fallback: Runnable?
    ) {

    }

    override fun onActivityPaused(activity: Activity?) {

    }
}
