package com.syvetor.basis.componentprovider.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.basis.componentprovider.ResultCallback;
import com.yao.guang.debugtools.model.DebugModel;

import org.json.JSONObject;

import unnamed.AdConfig;
import unnamed.BusinessConfig;
import unnamed.BusinessEvent;
import unnamed.PageArgs;
import unnamed.PermissionCallback;

/**
 * The business module's service (an ARouter provider): its pages, its settings and what it does on the app's
 * events.
 */
public interface IMainBusinessService extends IProvider {

    Boolean checkSupportedKey();

    void updateConfig(JSONObject config);

    void openWebPage(Activity activity, PageArgs args, FragmentCallback callback);

    BusinessConfig getBusinessConfig();

    ResultCallback<Boolean> getResultCallback();

    LayoutBaseFragment createFragmentForRoute(PageArgs args);

    void requestPermissionThen(PermissionCallback permissionCallback);

    boolean isBlockedUrl(String url);

    String getDefaultTag();

    boolean isSplashShown();

    boolean isEnabled();

    void onBusinessEvent(BusinessEvent event);

    void handleActivityResult(int requestCode, int resultCode, Intent data);

    boolean isFeatureEnabled();

    void onConfigChanged(JSONObject config);

    void onUserDataUpdated(JSONObject data);

    boolean shouldAutoStart();

    void onPrivacyAgreed(boolean agreed);

    void onInitComplete();

    DebugModel getDebugModel();

    boolean isAllowedPage();

    Boolean getPendingFlag();

    Boolean getExtraFlag();

    AdConfig getAdConfig();

    void onAppBackground();

    void onAppForeground();

    void onActivityResumed(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityCreated(Activity activity, Bundle bundle);

    void onActivityPaused(Activity activity);

    void runAfterCheck(Activity activity, Runnable runnable);

    boolean isNightMode();

    void onSubActivityResult(int requestCode, int resultCode, Intent data);

    void enterFullScreen(Activity activity);

    void restoreStatusBar(Activity activity);

    void onLaunchFinished();

    void onNewIntent(Activity activity, Intent intent);

    boolean isSwipeBackEnabled();

    void runWithFallback(Activity activity, Runnable task, Runnable fallback);

    /**
     * Gets the page (fragment) that openWebPage made.
     */
    interface FragmentCallback {
        void onFragmentReady(LayoutBaseFragment fragment);
    }
}
