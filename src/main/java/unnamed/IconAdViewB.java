package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.yao.guang.R;

/**
 * 插屏样式 3
 */
public class IconAdViewB extends InteractionStyleOneView {

    public IconAdViewB(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_interction_style_3;
    }
}
