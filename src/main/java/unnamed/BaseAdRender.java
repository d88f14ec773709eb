/*
 * Wraps raw third-party ad data of type T; subclasses supply the content getters, the view
 * creation and release. Listener notifications for click, close, exposure and events are posted to
 * the main thread and skipped when no callback is set. bindView calls onBind at once, then after
 * 200 ms the main-thread handler registers the ad view through registerClickViews. That method
 * calls onRegister only on its first call, and each call cancels any registration still pending.
 * toJson gathers title, subtitle, image, track URLs and id into one object.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 三方广告数据统一接口
 */
public abstract class BaseAdRender<T> {
    /**
     * Log tag, decoded once when the class is initialized.
     */
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    //代理的广告原始资源数据
    public T data;
    /**
     * May be null; every notify method checks it before use.
     */
    public AdListener callback;
    public NativeAdLayout adListener;
    //主线程 Handler
    public Handler handler;
    public List<String> keys;
    /**
     * Set by the first registerClickViews call and never cleared here, which limits onRegister to
     * once per instance.
     */
    private boolean reported;

    public BaseAdRender(T data, @Nullable AdListener callback) {
        this.data = data;
        setCallback(callback);
        // Bound to the main looper, so the delayed registration from bindView runs on the UI
        // thread whichever thread built this object.
        this.handler = new Handler(Looper.getMainLooper());
        this.reported = false;
    }

    @Nullable
    public AdListener getCallback() {
        return callback;
    }

    public void setCallback(AdListener callback) {
        this.callback = callback;
    }

    /**
     * 注册原生广告
     *
     * @param adView  需要被注册的原生广告
     * @param anchor  广告注册容器
     */
    private void reportExposure(View adView, ViewGroup anchor) {
        // Runs from the delayed bindView task; it wraps the single ad view in a list and goes
        // through registerClickViews, so the once-only rule still applies.
        List<View> views = new ArrayList<>();
        views.add(adView);
        registerClickViews(anchor, views);
        LogUtils.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void notifyExposed() {
        if (callback != null) {
            callback.onAdOpened();
        }
    }

    private void dispatchEvent(IntStringPair event) {
        if (callback != null) {
            // Only AdCallback2 receives the event object through onShow; a plain AdListener gets
            // onAdCompleted, and the event is dropped.
            if (callback instanceof AdCallback2) {
                ((AdCallback2) callback).onShow(event);
            } else {
                callback.onAdCompleted();
            }
        }
    }

    private void notifyClicked() {
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    private void notifyClosed() {
        if (callback != null) {
            callback.onAdClosed();
        }
    }

    /**
     * 注册点击事件，见 {@link #registerClickViews(ViewGroup, List)}
     */
    public void onRegister(@NonNull ViewGroup adContainer, @NonNull List<View> clickViews) {
    }

    /**
     * 绑定视图时回调，见 {@link #bindView(ViewGroup, View)}
     */
    public void onBind(@NonNull ViewGroup adContainer, @NonNull View adView) {
    }

    /**
     * 创建广告视图
     */
    public abstract View createAdView();

    /**
     * 获取广告容器
     */
    public ViewGroup getAdContainer(ViewGroup parent) {
        // The default has no container, so callers must handle null unless a subclass overrides
        // it.
        return null;
    }

    /**
     * 广告资源 id
     */
    @DrawableRes
    public abstract int getLayoutRes();

    /**
     * 广告资源是否可用
     */
    public abstract boolean isValid();

    /**
     * 获取广告唯一标识
     */
    public abstract String getAdId();

    /**
     * 获取广告标题
     */
    public abstract String getTitleText();

    /**
     * 获取广告副标题
     */
    public abstract String getSubtitle();

    /**
     * 返回文本描述
     */
    public String getDesc() {
        // Optional content getters such as this one return null unless a subclass overrides them.
        return null;
    }

    /**
     * 获取广告内容
     */
    public abstract String getBody();

    /**
     * 获取广告行动指引
     */
    public String getCta() {
        return null;
    }

    /**
     * 返回图标URL
     */
    public abstract String getIconUrl();

    /**
     * 返回图片URL
     */
    public abstract String getImageUrl();

    /**
     * 获取广告来源
     */
    public String getSource() {
        return null;
    }

    /**
     * 获取广告额外信息
     */
    public String getExtra() {
        return null;
    }

    /**
     * 获取广告追踪链接
     */
    public abstract List<String> getTrackUrls();

    /**
     * 执行资源释放
     */
    public abstract void release();

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getTitleText());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getSubtitle());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getImageUrl());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getTrackUrls());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getAdId());
        } catch (JSONException ignored) {
        }
        return json;
    }

    public void setAdListener(NativeAdLayout adListener) {
        this.adListener = adListener;
    }

    /**
     * 通知广告关闭
     */
    public void fireClose() {
        // Always posted through ThreadUtils3, so the close callback runs on the main thread.
        ThreadUtils3.runOnMainThread(this::notifyClosed, false);
    }

    /**
     * 点击事件，进行注册，只注册一次
     */
    public void registerClickViews(@NonNull ViewGroup anchor, @NonNull List<View> clicks) {
        // Passing a null token clears every pending runnable on this handler. For example, if
        // bindView runs at 0 ms and the caller registers at 100 ms, the 200 ms task is cancelled
        // and onRegister runs once, with the caller's views.
        handler.removeCallbacksAndMessages(null);
        if (!reported) {
            reported = true;
            onRegister(anchor, clicks);
        } else {
            // On repeat calls only a warning is logged and onRegister is not called again.
            LogUtils.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 绑定广告视图，200ms 后注册点击事件
     */
    public void bindView(@NonNull ViewGroup anchor, @NonNull View adView) {
        // The subclass binding runs at once, while click registration waits 200 ms on the main
        // handler.
        onBind(anchor, adView);
        // If an explicit registerClickViews call comes first, this runnable is removed; if this
        // runs first, later explicit calls only log a warning.
        handler.postDelayed(() -> reportExposure(adView, anchor), 200L);
    }

    /**
     * 通知广告点击
     */
    public void fireClick() {
        ThreadUtils3.runOnMainThread(this::notifyClicked, false);
    }

    /**
     * 分发事件结果
     *
     * @param error 事件对象
     */
    public void fireEvent(IntStringPair error) {
        // The event reaches dispatchEvent on the main thread, which chooses the callback method by
        // callback type.
        ThreadUtils3.runOnMainThread(() -> dispatchEvent(error), false);
    }

    /**
     * 返回渲染标记的 tag id
     */
    public int getTagId() {
        // Resource id under which a view can be tagged with its renderer.
        return R.id.tag_native_render;
    }

    /**
     * 通知广告展示
     */
    public void fireExposed() {
        ThreadUtils3.runOnMainThread(this::notifyExposed, false);
    }


}
