/*
 * Callback interface that receives a single result of a DebugModelItem subtype through onResult.
 */
package unnamed;

import com.yao.guang.debugtools.model.subitem.DebugModelItem;

public interface DebugItemCallback<T extends DebugModelItem> {
    void onResult(T params);
}
