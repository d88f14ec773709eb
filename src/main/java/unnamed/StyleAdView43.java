package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.yao.guang.R;

/**
 * 原生广告样式 21
 */
public class StyleAdView43 extends NativeAdViewHolder {

    public StyleAdView43(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_21;
    }
}
