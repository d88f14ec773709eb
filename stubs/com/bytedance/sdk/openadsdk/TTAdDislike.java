/*
 * Stand-in for CSJ (bytedance openadsdk), whose SDK no package registry serves; see standin.AdStandIn.
 * The dislike (close) callback of an express ad; the stand-in calls onSelected when its close mark is tapped.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdDislike {

    public interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
