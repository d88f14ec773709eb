/*
 * Collects DebugModel entries and shows them in a debug dialog over the top activity. Callers add
 * models through add, or through the chainable put and clear, and then call show. show wraps each
 * model in an ExpandItem, empties the list and opens the panel. Tapping an item runs its model's
 * action when that action is not null.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.debugtools.model.DebugModel;
import com.yao.guang.debugtools.model.subitem.ExpandItem;

import java.util.ArrayList;
import java.util.List;

public class DebugModelManager {
    private static final String PANEL_TITLE = "Debug";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DebugModelManager instance;
    private List<DebugModel> models = new ArrayList<>();


    private DebugModelManager(Context context) {
    }

    /**
     * 获得实例
     */
    public static DebugModelManager getInstance(Context context) {
        // Only the first call's context reaches the constructor, which does not use it; later
        // contexts are ignored.
        if (instance == null) {
            synchronized (DebugModelManager.class) {
                if (instance == null) {
                    instance = new DebugModelManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 清除所有
     */
    public DebugModelManager clear() {
        models.clear();
        return this;
    }

    /**
     * 获得模型
     */
    public List<DebugModel> getModels() {
        // Returns the live list, so changes the caller makes affect what show displays.
        return models;
    }

    public void add(DebugModel model) {
        models.add(model);
    }

    public DebugModelManager put(DebugModel model) {
        models.add(model);
        return this;
    }

    public void reload() {
    }

    public DebugModel findById(long id) {
        return null;
    }

    /**
     * 在当前界面上展示所有模型
     */
    public void show() {
        List<ExpandItem> items = new ArrayList<>();
        for (DebugModel model : models) {
            items.add(new ExpandItem(model));
        }
        // 每次打开由调用方重新放入模型，展示后清空，避免再次打开时重复
        models.clear();
        // The items were already copied out, so clearing the models does not empty the dialog.
        DebugPanelDialog dialog = new DebugPanelDialog(ActivityRecorder.getInstance().getTopActivity(), PANEL_TITLE, items);
        dialog.setListener(item -> {
            if (item.getModel().getAction() != null) {
                item.getModel().getAction().run();
            }
        });
        dialog.show();
    }
}
