/*
 * Wraps a NativeAdLayout so that its media container sits inside a NativeAdContainer. The
 * constructor moves the layout's media view into a new container and puts that container in the
 * view's old place in the hierarchy. getMediaContainer returns the new container, and every other
 * method forwards to the wrapped layout unchanged.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class AdContainerWrapper implements NativeAdLayout {

    public final NativeAdLayout delegate;
    public final NativeAdContainer container;

    /**
     * delegate.getMediaContainer() must not return null, since its context and parent are read
     * here.
     */
    public AdContainerWrapper(NativeAdLayout delegate) {
        this.delegate = delegate;
        ViewGroup container = delegate.getMediaContainer();
        this.container = new NativeAdContainer(container.getContext());
        ViewGroup parent = (ViewGroup) container.getParent();
        if (parent != null) {
            // Keeping the old index and layout params puts the wrapper in the exact slot and size
            // the media view had.
            int index = parent.indexOfChild(container);
            ViewGroup.LayoutParams params = container.getLayoutParams();
            parent.removeView(container);
            parent.addView(this.container, index, params);
            // Inside the wrapper the media view fills all of it; without a parent the view keeps
            // its own params.
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        this.container.addView(container);
    }

    @Override
    public void setDownloadVisible(boolean visible) {
        delegate.setDownloadVisible(visible);
    }

    @Override
    public void setCloseVisible(boolean visible) {
        delegate.setCloseVisible(visible);
    }

    @Override
    public void setAdIconVisible(boolean visible) {
        delegate.setAdIconVisible(visible);
    }

    /**
     * Returns the wrapper, not the original media view. The cast is unchecked, so a caller whose T
     * is not a supertype of NativeAdContainer gets a ClassCastException at the call site.
     */
    @Override
    public <T extends ViewGroup> T getMediaContainer() {
        return (T) container;
    }

    /**
     * This and the remaining methods pass straight through to the wrapped layout.
     */
    @Override
    public View getCloseView() {
        return delegate.getCloseView();
    }

    @Override
    public ImageView getIconView() {
        return delegate.getIconView();
    }

    @Override
    public ImageView getLogoView() {
        return delegate.getLogoView();
    }

    @Override
    public ViewGroup getBannerContainer() {
        return delegate.getBannerContainer();
    }

    @Override
    public Context getContext() {
        return delegate.getContext();
    }

    @Override
    public int getLayoutRes() {
        return delegate.getLayoutRes();
    }

    @NonNull
    @Override
    public View getRootView() {
        return delegate.getRootView();
    }

    @Override
    public void setNativeDate(BaseAdRender<?> render) {
        delegate.setNativeDate(render);
    }

    @Override
    public TextView getTitleView() {
        return delegate.getTitleView();
    }

    @Override
    public ImageView getDislikeView() {
        return delegate.getDislikeView();
    }

    @Override
    public TextView getBodyView() {
        return delegate.getBodyView();
    }

    @Override
    public TextView getCallToActionView() {
        return delegate.getCallToActionView();
    }
}
