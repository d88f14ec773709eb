/*
 * Dialog that lays out expandable debug items in a scrollable vertical list, with one button for
 * each group followed by a text row for each of its sub-items. Tapping a group button passes that
 * group to the listener set through setListener, while tapping a row runs the sub-item's own click
 * action with the dialog's context.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yao.guang.debugtools.model.subitem.DebugModelItem;
import com.yao.guang.debugtools.model.subitem.ExpandItem;

import java.util.List;

public class DebugPanelDialog extends Dialog {

    /**
     * The field is read when a click happens, not when the dialog is built, so a listener set
     * after construction still gets clicks; while it is null, group taps do nothing.
     */
    private ItemClickListener mClickListener;

    public DebugPanelDialog(Context context, String title, List<ExpandItem> list) {
        super(context);
        setTitle(title);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        for (ExpandItem item : list) {
            Button group = new Button(context);
            group.setText(item.getTitle());
            group.setOnClickListener(v -> {
                if (mClickListener != null) {
                    mClickListener.onItemClick(item);
                }
            });
            panel.addView(group);
            for (DebugModelItem subItem : item.getModel().getItems()) {
                TextView line = new TextView(context);
                line.setText(subItem.getTitle());
                line.setOnClickListener(v -> subItem.onClick(getContext()));
                panel.addView(line);
            }
        }
        // Wrapping the panel in a ScrollView lets a long list scroll instead of being cut off.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(panel);
        setContentView(scroll);
    }

    public void setListener(ItemClickListener listener) {
        mClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(ExpandItem item);
    }
}
