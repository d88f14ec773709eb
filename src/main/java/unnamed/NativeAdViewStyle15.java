package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.yao.guang.R;

/**
 * 原生广告样式 15
 */
public class NativeAdViewStyle15 extends NativeAdViewHolder {

    public NativeAdViewStyle15(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_15;
    }
}
