package com.syvetor.main.debug;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import com.yao.guang.debugtools.model.IDebugModelItemSetting;
import com.yao.guang.debugtools.model.subitem.DebugModelItem;

import unnamed.DebugItemFactory;

/**
 * Items of the debug panel: a line of text, or a line that asks for a text and hands it on.
 */
final class DebugInput {

    interface TextCallback {
        void onText(String text);
    }

    private DebugInput() {
    }

    static DebugModelItem text(String title) {
        return item(title, null);
    }

    static DebugModelItem input(String title, TextCallback callback) {
        return item(title, callback);
    }

    private static DebugModelItem item(String title, TextCallback callback) {
        IDebugModelItemSetting setting = () -> title;
        return new DebugItemFactory<IDebugModelItemSetting>() {
            @Override
            public DebugModelItem<IDebugModelItemSetting> buildItem(IDebugModelItemSetting itemSetting) {
                return new DebugModelItem<IDebugModelItemSetting>() {
                    @Override
                    public void onClick(Context context) {
                        if (callback != null) {
                            ask(context, title, callback);
                        }
                    }
                };
            }
        }.createItem(setting);
    }

    private static void ask(Context context, String title, TextCallback callback) {
        EditText input = new EditText(context);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setPositiveButton("OK", (dialog, which) -> callback.onText(input.getText().toString()))
                .setNegativeButton("Cancel", null)
                .show();
    }
}
