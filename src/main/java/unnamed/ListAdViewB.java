package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.yao.guang.R;

/**
 * 插屏样式 8
 */
public class ListAdViewB extends InteractionStyleOneView {

    public ListAdViewB(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_interction_style_8;
    }
}
