package com.yao.guang.debugtools.model.subitem;

import android.content.Context;

import com.yao.guang.debugtools.model.IDebugModelItemSetting;

/**
 * One item of a debug model, made from its setting (DebugItemFactory); picking it runs onClick.
 */
public class DebugModelItem<T extends IDebugModelItemSetting> {

    private T setting;

    public void setIDebugModelItemSetting(T setting) {
        this.setting = setting;
    }

    public T getIDebugModelItemSetting() {
        return setting;
    }

    public String getTitle() {
        return setting != null ? setting.getTitle() : "";
    }

    public void onClick(Context context) {
    }
}
