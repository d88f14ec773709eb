/*
 * Forwards countdown values pushed through setCountdown to a handler that wraps the layout's
 * countdown text view, when the layout has one. It also installs an image loader on the banner
 * container and wires the close view to hide the banner. The handler is installed from the
 * constructor right after the superclass constructor, and setProgressListener can replace it
 * later.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yao.guang.pack.view.banner_render.ImageStyle;

/**
 * 横幅广告视图，继承自 BannerAdView 并实现了 CountdownView 接口
 *
 * Banner ad view which extends BannerAdView and implements CountdownView.
 */
public abstract class BannerAdView2 extends BannerAdView implements CountdownView {
    private Handler2 progressListener;

    public BannerAdView2(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
        // Because this runs inside the constructor, a subclass override of getCountdownText
        // executes before that subclass's own field initialisers have run.
        initBannerView();
    }

    public void initBannerView() {
        TextView countdownText = getCountdownText();
        if (countdownText != null) {
            setProgressListener(new CountdownTextView(countdownText));
        }
    }

    @Override
    public void setCountdown(int i) {
        // The handler stays null when no countdown text view was found, and countdown values are
        // then dropped.
        Handler2 handler2 = this.progressListener;
        if (handler2 != null) {
            handler2.handleCode(i);
        }
    }

    public void setProgressListener(Handler2 handler2) {
        this.progressListener = handler2;
    }

    @Override
    public void initImageListener() {
        ImageBannerLoader imageBannerLoader = new ImageBannerLoader(getBannerContainer());
        int imageStyle = getImageStyle();
        // 0 is what getImageStyle returns unless a subclass overrides it, and it leaves the
        // loader's own style untouched.
        if (imageStyle != 0) {
            imageBannerLoader.setImageStyle(imageStyle);
        }
        setListener(imageBannerLoader);
    }

    @Override
    public void setAdIconVisible(boolean z) {
    }

    @Override
    public void setNativeDate(BaseAdRender<?> baseAdRender) {
        super.setNativeDate(baseAdRender);
        View close = getCloseView();
        // A click first hides the banner container, then calls fireClose on the render; nothing is
        // attached if either the render or the close view is null.
        if (baseAdRender != null && close != null) {
            close.setOnClickListener(view -> {
                ViewUtils.hide(bannerContainer);
                baseAdRender.fireClose();
            });
        }
    }

    @ImageStyle
    public int getImageStyle() {
        return 0;
    }
}
