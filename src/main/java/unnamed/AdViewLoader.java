/*
 * Loader for a view-based ad that never delivers an ad. loadAd reports a failure and passes
 * control to the next loader, and isAvailable reports false. The container helpers hide the
 * container when a view is added and make it visible in showAd, so an ad would appear only once an
 * Activity is ready.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.AdView;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>
 * 加载展示Ad View的处理类
 * </p>
 *
 */
@Deprecated
public class AdViewLoader extends AdLoader {

    private AdView adView;
    private final AtomicBoolean attachedFlag = new AtomicBoolean(false);


    public AdViewLoader(
            Context context,
            BaseAdProvider provider,
            PositionConfigBean.PositionConfigItem sourceConfigItem,
            AdListener listener,
            AdRequestParams params,
            String positionId
    ) {
        super(context, provider, sourceConfigItem, listener, params, positionId);
    }

    /**
     * 将view添加到容器中
     */
    private void addAdViewToContainer() {
        // Hidden first, so the added view stays invisible until showAd makes the container
        // visible.
        requestParams.getContainer().setVisibility(View.GONE);
        requestParams.getContainer().addView(adView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    //activity准备好之后，显示容器
    @Override
    public void showAd(Activity activity) {
        requestParams.getContainer().setVisibility(View.VISIBLE);
    }

    @Override
    public void loadAd() {
        // The failure is reported before loadNext, so listeners see this source fail before the
        // next source starts.
        notifyLoadFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
        loadNext();
    }

    @Override
    public void destroy() {
        super.destroy();
    }


    @Override
    public boolean isAvailable() {
        // Always false, so callers treat this loader as having no ad ready whatever its state.
        return false;
    }
}
