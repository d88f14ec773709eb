/*
 * Base for factories that turn a debug setting into a DebugModelItem; createItem lets the subclass
 * build the item, then attaches that same setting to it.
 */
package unnamed;

import com.yao.guang.debugtools.model.IDebugModelItemSetting;
import com.yao.guang.debugtools.model.subitem.DebugModelItem;

/**
 * 功能: 创建DebugModelItem
 */
public abstract class DebugItemFactory<T extends IDebugModelItemSetting> {

    /**
     * 通过T的setting创建DebugModelItem
     * @param setting 功能的设置项
     */
    public DebugModelItem createItem(T setting){
        DebugModelItem<T> ret=buildItem(setting);
        ret.setIDebugModelItemSetting(setting);
        return ret;
    }

    public abstract DebugModelItem<T> buildItem(T setting);
}
