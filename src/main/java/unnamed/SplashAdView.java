package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.yao.guang.R;
import com.yao.guang.pack.view.CircleProgressView2;

import java.util.concurrent.TimeUnit;

public class SplashAdView extends NativeAdView2 {
    private ValueAnimator animator;
    private ImageView bgImage;
    private CircleProgressView2 closeProgress;
    private View closeButton;

    public SplashAdView(Context context, ViewGroup group) {
        super(context, group);
    }

    public static View getCloseButtonOf(SplashAdView splashAdView) {
        return splashAdView.closeButton;
    }

    public static CircleProgressView2 getCloseProgressOf(SplashAdView splashAdView) {
        return splashAdView.closeProgress;
    }

    public static ImageView getBgImageOf(SplashAdView splashAdView) {
        return splashAdView.bgImage;
    }

    @Override
    public View getCloseView() {
        return closeButton;
    }

    public Bitmap blurBitmap(Context context, Bitmap bitmap) {
        RenderScript create = null;
        Bitmap createBitmap;
        try {
            createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            create = RenderScript.create(context.getApplicationContext());
            Allocation createFromBitmap = Allocation.createFromBitmap(create, bitmap);
            Allocation createFromBitmap2 = Allocation.createFromBitmap(create, createBitmap);
            ScriptIntrinsicBlur create2 = ScriptIntrinsicBlur.create(create, Element.U8_4(create));
            create2.setRadius(5.0f);
            create2.setInput(createFromBitmap);
            create2.forEach(createFromBitmap2);
            createFromBitmap2.copyTo(createBitmap);
            new Canvas(createBitmap).drawColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (Exception e) {
            return null;
        } finally {
            if (create != null) {
                create.destroy();
            }
        }
        return createBitmap;
    }

    public void showAdLayout() {
        ViewGroup bannerContainer = getBannerContainer();
        adRootView.findViewById(R.id.sceneadsdk_splash_ad_layout_other).setVisibility(View.VISIBLE);
        bannerContainer.post(new Runnable() {
            @Override
            public void run() {
                SplashAdView.this.adjustImageScale();
            }
        });
    }

    public void adjustImageScale() {
        if (this.adRootView != null) {
            // taller than 16:9
            if ((((float) this.adRootView.getMeasuredHeight()) * 1.0f) / ((float) this.adRootView.getMeasuredWidth()) > 1.7777778f) {
                ViewUtils.showView(this.bgImage);
            } else {
                ViewUtils.hideView(this.bgImage);
            }
        }
        if (this.animator != null) {
            this.animator.start();
        }
    }

    @Override
    public ImageView getLogoView() {
        return (ImageView) this.adRootView.findViewById(R.id.ad_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) this.adRootView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_splash_style_layout_1;
    }

    @Override
    @NonNull
    public View getRootView() {
        return this.adRootView.findViewById(R.id.sceneadsdk_splash_ad_layout_other);
    }

    public void releaseAnimator() {
        if (this.animator != null) {
            this.animator.removeAllUpdateListeners();
            this.animator.removeAllListeners();
            this.animator.cancel();
            this.animator = null;
        }
    }

    @Override
    public TextView getTitleView() {
        return (TextView) this.adRootView.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public ImageView getDislikeView() {
        return (ImageView) this.adRootView.findViewById(R.id.ad_icon);
    }

    @Override
    public TextView getBodyView() {
        return (TextView) this.adRootView.findViewById(R.id.default_btn);
    }

    @Override
    public void initImageListener() {
        ImageBannerLoader imageBannerLoader = new ImageBannerLoader(getBannerContainer()) {
            @Override // unnamed.ImageBannerLoader
            public void applyBitmap(Bitmap bitmap, ImageView imageView) {
                super.applyBitmap(bitmap, imageView);
                Bitmap blurBitmap = SplashAdView.this.blurBitmap(imageView.getContext(), bitmap);
                if (blurBitmap != null) {
                    SplashAdView.getBgImageOf(SplashAdView.this).setScaleType(ImageView.ScaleType.CENTER_CROP);
                    SplashAdView.getBgImageOf(SplashAdView.this).setImageBitmap(blurBitmap);
                    return;
                }
                ViewUtils.hideView(SplashAdView.getBgImageOf(SplashAdView.this));
            }
        };
        imageBannerLoader.setImageStyle(1);
        setListener(imageBannerLoader);
    }

    @Override
    public TextView getCallToActionView() {
        return (TextView) this.adRootView.findViewById(R.id.ad_subtitle);
    }

    @Override
    public void setNativeDate(BaseAdRender<?> baseAdRender) {
        this.closeProgress = (CircleProgressView2) this.adRootView.findViewById(R.id.sceneadsdk_splash_ad_close_progress);
        this.closeButton = this.adRootView.findViewById(R.id.close_btn);
        this.bgImage = (ImageView) this.adRootView.findViewById(R.id.sceneadsdk_splash_ad_iv_bg);
        Context context = this.closeProgress.getContext();
        int dimensionPixelOffset = context.getResources().getDimensionPixelOffset(R.dimen.yg_sdk_splash_style_close_progress_width);
        this.closeProgress.setProcessColor(ContextCompat.getColor(context, R.color.yg_sdk_splash_style_close_progress_color));
        this.closeProgress.setProcessWidth(dimensionPixelOffset);
        ViewGroup.LayoutParams layoutParams = this.closeButton.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            int i = (int) (((float) dimensionPixelOffset) / 2.0f);
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(i, i, i, i);
            this.closeButton.setLayoutParams(layoutParams);
        }
        this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                SplashAdView.getCloseProgressOf(SplashAdView.this).updateProcess(floatValue);
            }
        });
        this.animator.addListener(new Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animator) {
                SplashAdView.getCloseButtonOf(SplashAdView.this).performClick();
            }
        });
        this.animator.setDuration(TimeUnit.SECONDS.toMillis(3L));
        super.setNativeDate(baseAdRender);
        this.closeProgress.setAnimator(this.animator);
        showAdLayout();
    }

    @Override
    public ImageView getIconView() {
        return null;
    }
}
