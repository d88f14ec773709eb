package unnamed;

import android.content.Context;

import com.yao.guang.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.List;

public class DebugModelManager {
    private static volatile DebugModelManager instance;
    private List<DebugModel> models = new ArrayList<>();


    private DebugModelManager(Context context) {
    }

    /**
     * 获得实例
     */
    public static DebugModelManager getInstance(Context context) {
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
        return models;
    }

    public void add(DebugModel model) {
    }

    public DebugModelManager put(DebugModel model) {
        return this;
    }

    public void reload() {
    }

    public DebugModel findById(long id) {
        return null;
    }
}
