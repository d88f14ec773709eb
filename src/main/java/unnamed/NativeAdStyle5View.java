package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.yao.guang.R;

/**
 * 原生广告样式 5
 */
public class NativeAdStyle5View extends NativeAdViewHolder {

    public NativeAdStyle5View(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_5;
    }
}
