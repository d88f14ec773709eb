package com.yao.guang.debugtools.model.subitem;

import com.yao.guang.debugtools.model.DebugModel;

/**
 * One group of the debug panel (DebugPanelDialog): a debug model, shown with its items.
 */
public class ExpandItem {

    private final DebugModel model;

    public ExpandItem(DebugModel model) {
        this.model = model;
    }

    public DebugModel getModel() {
        return model;
    }

    public String getTitle() {
        return model.getTitle();
    }
}
