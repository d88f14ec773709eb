/*
 * Supplies the layout and the loading, failed and end state view IDs for a list load-more footer.
 * It can also override the footer's end text and failure text.
 */
package unnamed;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.syvetor.basis.R;

/**
 * 加载更多视图
 */
public class LoadMoreFooterView extends LoadMoreView {
    /**
     * Both texts stay null until their setters are called, and a null or empty value leaves the
     * layout's own text in place.
     */
    private  String noMoreDataText;
   private String   failPrompt;
    public  void  setFailPrompt(String str){
        failPrompt=str;
    }
    /**
     * The custom texts are applied before super.convert, which then updates the footer for the
     * current load state.
     */
    @Override
    public void convert(BaseViewHolder holder) {
        if(!TextUtils.isEmpty(noMoreDataText))
            holder.setText(R.id.tv_no_more_data,noMoreDataText);
        // The failure prompt is shown with a fixed decoded suffix appended.
        if(!TextUtils.isEmpty(failPrompt))
            holder.setText(R.id.tv_fail_prompt,failPrompt+StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.convert(holder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_simple_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    public void setNoMoreDataText(String text) {
        noMoreDataText = text;
    }
}
