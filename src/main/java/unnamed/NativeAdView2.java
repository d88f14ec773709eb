/*
 * Extends the banner ad view so that, once a render is bound through setNativeDate, the close view
 * is shown and wired to a click handler. On click, the handler hides the banner container. It also
 * hides the container's parent when the parent's class name matches one of four names from
 * StringDecoder.decode. It then tells the render's AdListener the ad closed and records the click
 * with the Sensors Data auto-track helper.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class NativeAdView2 extends BannerAdView {

    public NativeAdView2(Context context, ViewGroup bannerContainer) {
        super(context, bannerContainer);
    }

    @SensorsDataInstrumented
    private void handleAdClick(final BaseAdRender render, View view) {
        // getParent returns null when the container has no parent, and then the parent check is
        // skipped.
        ViewGroup container = (ViewGroup) super.bannerContainer.getParent();
        if (container != null) {
            try {
                // Hide the parent too when its class is one of the expected container types
                String className = container.getClass().getName();
                if (StringDecoder.decode(new byte[]{},
                        new byte[]{}).equals(className) || 
                    StringDecoder.decode(new byte[]{},
                        new byte[]{}).equals(className) || 
                    StringDecoder.decode(new byte[]{}, new byte[]{}).equals(className) || 
                    StringDecoder.decode(new byte[]{}, new byte[]{}).equals(className)) {
                    ViewUtils.hide(container);
                }
            } catch (Exception e) {
            }
        }

        // This runs in its own try, so an exception while checking or hiding the parent cannot
        // stop the banner container from being hidden.
        try {
            ViewUtils.hide(super.bannerContainer);
        } catch (Exception e) {
        }

        // The listener is told only after both hide steps; a null callback just skips the
        // notification.
        AdListener listener = render.getCallback();
        if (listener != null) {
            listener.onAdClosed();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void setNativeDate(BaseAdRender<?> render) {
        super.setNativeDate(render);
        View close = getCloseView();
        // The handler needs the render to reach its callback, and it needs a close view to attach
        // to, so both must be non-null.
        if (render != null && close != null) {
            // 0 is View.VISIBLE, so the close view appears only once a render is bound.
            close.setVisibility(0);
            close.setOnClickListener(view -> handleAdClick(render, view));
        }
    }
}
