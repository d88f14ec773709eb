package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yao.guang.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BannerAdView implements NativeAdLayout {

    public static final boolean DEBUG = false;
    public static final boolean AUTO_CLOSE = true;
    private Context appContext;
    private int style;
    private boolean shakeEnabled;
    public ViewGroup bannerContainer;
    // the style views read the inflated layout under these names too
    public ViewGroup rootView, view, contentView, adView, adRootView, itemView, mRootView, container;
    public boolean clickEnabled;
    public boolean closeEnabled;
    public AdRatioCallback listener;
    public boolean exposed;
    private String title;
    private String description;

    public BannerAdView(Context context, ViewGroup rootViewGroup) {
        this.appContext = context.getApplicationContext();
        this.bannerContainer = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutRes(), rootViewGroup, false);
        rootView = view = contentView = adView = adRootView = itemView = mRootView = container = bannerContainer;
        initImageListener();
    }

    private String resolveTitle(BaseAdRender<?> render) {
        String titleText = render.getTitleText();
        return TextUtils.isEmpty(titleText) ? getDefaultTitle() : titleText;
    }

    private String getDefaultTitle() {
        return !TextUtils.isEmpty(title) ? title : description;
    }

    private void showShakeLayer() {
        LogUtils.logDebug(null, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        final ViewGroup container = getBannerContainer();
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup parent = (ViewGroup) container.getParent();
                View shakeLayout = LayoutInflater.from(container.getContext()).inflate(R.layout.yg_sdk_layout_shake_layer, parent, false);
                parent.addView(shakeLayout, new ViewGroup.LayoutParams(container.getMeasuredWidth(), container.getMeasuredHeight()));
                shakeLayout.setX(container.getX());
                shakeLayout.setY(container.getY());
            }
        });
    }

    private String resolveDescription(BaseAdRender<?> render) {
        String subtitleText = render.getSubtitle();
        return TextUtils.isEmpty(subtitleText) ? getDefaultTitle() : subtitleText;
    }

    public void setShakeEnabled(boolean shakeEnabled) {
        this.shakeEnabled = shakeEnabled;
    }

    @Override
    public void setAdIconVisible(boolean exposed) {
        this.exposed = exposed;
    }

    @Override
    public ImageView getDislikeView() {
        return null;
    }

    public TextView getDescriptionView() {
        return null;
    }

    @Override
    public <T extends ViewGroup> T getMediaContainer() {
        return (T) bannerContainer;
    }

    public void applyExtras(Map<String, String> extras) {
        if (extras != null && extras.size() > 0) {
            this.title = extras.get(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            this.description = extras.get(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{},
                    new byte[]{}) + this.title + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + this.description;
            LogUtils.logDebug(tag, message);
        }
    }

    public void setListener(AdRatioCallback listener) {
        this.listener = listener;
    }

    @Override
    public Context getContext() {
        return this.appContext;
    }

    @Nullable
    public ViewGroup getShakeContainer() {
        return null;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public List<View> collectClickableViews() {
        List<View> views = new ArrayList<>();
        addIfNotNull(views, getBodyView());
        addIfNotNull(views, getBannerContainer());
        addIfNotNull(views, getDislikeView());
        addIfNotNull(views, getTitleView());
        addIfNotNull(views, getCallToActionView());
        addIfNotNull(views, getRootView());
        return views;
    }

    public AdRatioCallback getListener() {
        return this.listener;
    }

    @Override
    public void setDownloadVisible(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public void addIfNotNull(List<View> list, View view) {
        if (view != null) {
            list.add(view);
        }
    }

    @Override
    public void setCloseVisible(boolean closeEnabled) {
        this.closeEnabled = closeEnabled;
    }

    public void initImageListener() {
        ImageView imageView = getIconView();
        if (imageView != null) {
            setListener(new ImageAdBinder(imageView));
        }
    }

    @Override
    public void setNativeDate(BaseAdRender<?> render) {
        LogUtils.logInfo(null, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        if (render == null) {
            return;
        }
        TextView tvTitle = getTitleView();
        if (tvTitle != null) {
            tvTitle.setText(resolveTitle(render));
        }
        TextView tvDesc = getDescriptionView();
        if (tvDesc != null) {
            String desc = render.getDesc();
            if (TextUtils.isEmpty(desc)) {
                tvDesc.setVisibility(View.GONE);
            } else {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(desc);
            }
        }
        if (render.getLayoutRes() != 0) {
            ImageView logoView = getLogoView();
            if (logoView != null) {
                logoView.setImageResource(render.getLayoutRes());
            }
            ViewUtils.show(logoView);
        } else if (!TextUtils.isEmpty(render.getSource())) {
            ImageView logoView = getLogoView();
            if (logoView != null) {
                ImageLoader.getInstance().displayImage(render.getSource(), logoView, DownloadInitializer.getOptions());
            }
            ViewUtils.show(logoView);
        } else {
            ViewUtils.hide(getLogoView());
        }
        TextView appSourceView = getBodyView();
        if (appSourceView != null) {
            appSourceView.setText(render.getAdId());
        }
        TextView actionView = getCallToActionView();
        if (actionView != null) {
            actionView.setText(resolveDescription(render));
        }
        if (this.listener != null) {
            this.listener.onDataReady(render);
        }
        if (shakeEnabled) {
            ViewGroup shakeContainer = getShakeContainer();
            if (shakeContainer != null) {
                LayoutInflater.from(shakeContainer.getContext()).inflate(R.layout.yg_sdk_layout_shake_layer, shakeContainer, true);
            } else if (style == 51) {
                showShakeLayer();
            }
        }
        ImageView iconView = getDislikeView();
        if (iconView != null) {
            String url = render.getImageUrl();
            if (TextUtils.isEmpty(url)) {
                List<String> urls = render.getTrackUrls();
                if (urls != null && urls.size() > 0) {
                    url = urls.get(0);
                }
            }
            if (url != null) {
                iconView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(url, iconView, DownloadInitializer.getOptions());
            } else {
                iconView.setVisibility(View.INVISIBLE);
            }
        }
        ViewGroup adRootView = bannerContainer;
        adRootView.setTag(R.id.tag_layout_id, getLayoutRes());
        adRootView.setTag(R.id.tag_native_render, this);
        List<View> clickViews = collectClickableViews();
        ViewGroup mediaContainer = getMediaContainer();
        render.setAdListener(this);
        render.bindView(adRootView, mediaContainer);
        render.registerClickViews(adRootView, clickViews);
    }
}
