/*
 * Load-more footer for a list adapter that points the base footer at its own layout and view ids.
 * It can also override the no-more-data and failure texts. The setters only store the strings; the
 * texts appear the next time convert binds the holder.
 */
package unnamed;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syvetor.basis.R;

/**
 * 上拉加载更多view
 */
public class LoadMoreView2 extends LoadMoreFooterView {
    private String failPrompt;
    private String noMoreDataText;

    @Override
    public void setFailPrompt(String failPrompt) {
        this.failPrompt = failPrompt;

    }

    @Override
    public void setNoMoreDataText(String noMoreDataText) {
        this.noMoreDataText = noMoreDataText;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_simple_load_more2;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }


    @Override
    public void convert(BaseViewHolder holder) {
        // A null or empty text leaves whatever text the layout already shows in place.
        if (!TextUtils.isEmpty(noMoreDataText)) {
            holder.setText(R.id.tv_no_more_data, noMoreDataText);
        }
        if (!TextUtils.isEmpty(failPrompt)) {
            // A decoded suffix is appended to the failure prompt before it is shown.
            holder.setText(R.id.tv_fail_prompt, failPrompt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        super.convert(holder);
    }

}
