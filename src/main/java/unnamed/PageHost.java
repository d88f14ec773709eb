/*
 * Declares what a page container must provide to hosted content: loading dialog and page, tip
 * status, pull-to-refresh, feature switches, close and reload, the activity, and ad containers.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

public interface PageHost {

    void showLoadingDialog();

    void hideLoadingDialog();

    void showLoadingPage();

    void hideLoadingPage();

    void updateTipStatus(int status);

    void pullToRefresh();

    void onRefreshComplete();

    void enableOnResumeOnPause(boolean enable);

    void enablePullToRefresh(boolean enable);

    void enableOnBackPressed(boolean enable);

    void enableReloadWhenLogin(boolean enable);

    void close();

    void reload();

    Activity getActivity();

    ViewGroup getNativeAdGroup();

    ViewGroup getBannerContainer();
}
