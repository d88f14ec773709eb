package unnamed;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syvetor.syhsdk.R;

public class SimpleLoadMoreView extends LoadMoreFooterView {
    private String failText;
    private String noMoreText;

    @Override // unnamed.LoadMoreFooterView
    public int getLayoutId() {
        return R.layout.syh_content_cpu_view_simple_load_more2;
    }

    @Override // unnamed.LoadMoreFooterView
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override // unnamed.LoadMoreFooterView
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override // unnamed.LoadMoreFooterView
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override // unnamed.LoadMoreFooterView
    public void convert(BaseViewHolder baseViewHolder) {
        if (!TextUtils.isEmpty(this.noMoreText)) {

            baseViewHolder.setText(R.id.tv_no_more_data, this.noMoreText);
        }
        if (!TextUtils.isEmpty(this.failText)) {
            baseViewHolder.setText(R.id.tv_fail_prompt, this.failText + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        super.convert(baseViewHolder);
    }

    @Override // unnamed.LoadMoreFooterView
    public void setNoMoreDataText(String text) {
        this.noMoreText = text;
    }

    @Override // unnamed.LoadMoreFooterView
    public void setFailPrompt(String text) {
        this.failText = text;
    }
}
