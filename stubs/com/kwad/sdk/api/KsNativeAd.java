/*
 * Stand-in for Kuaishou ads (com.kwad), whose SDK no package registry serves; see standin.AdStandIn.
 * A native ad made from the request: its texts name the position; registerViewForInteraction makes a tap on a
 * registered view call onAdClicked and calls onAdShow once the views are on screen. No app download.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import standin.AdStandIn;

public class KsNativeAd extends KsAdBase {

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    /** A landing-page ad, not an app download. */
    private static final int INTERACTION_TYPE_LANDING_PAGE = 2;

    KsNativeAd(Context context, KsScene scene) {
        super(context, scene);
    }

    public String getAppName() {
        return "Ad " + posId();
    }

    public String getAdDescription() {
        return "Stand-in ad of position " + posId();
    }

    public String getActionDescription() {
        return "Open";
    }

    public String getAdSource() {
        return AdStandIn.KUAISHOU;
    }

    public String getAppIconUrl() {
        return null;
    }

    public List<KsImage> getImageList() {
        return new ArrayList<>();
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_LANDING_PAGE;
    }

    public View getVideoView(Context context, KsVideoPlayConfig config) {
        return AdStandIn.adView(context, posId());
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                           final AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        View shown = container != null ? container : (clickViews.isEmpty() ? null : clickViews.get(0));
        if (shown != null) {
            AdStandIn.whenShown(shown, () -> listener.onAdShow(this));
        }
    }
}
