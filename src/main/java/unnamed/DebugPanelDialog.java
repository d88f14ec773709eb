package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.yao.guang.debugtools.model.subitem.ExpandItem;

import java.util.List;

public class DebugPanelDialog extends Dialog {

    private ItemClickListener mClickListener;

    public DebugPanelDialog(Context context, String title, List<ExpandItem> list) {
        super(context);
    }

    public void setListener(ItemClickListener listener) {
        mClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(ExpandItem item);
    }
}
