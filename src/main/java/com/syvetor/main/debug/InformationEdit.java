package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.yao.guang.debugtools.model.DebugModel;
import com.yao.guang.debugtools.model.subitem.DebugModelItem;

import unnamed.AppHelper;

/**
 * Debug panel: a price typed in here is used in place of a loaded ad's price (RequestScheduler reports it).
 */
public class InformationEdit {

    private static final String STORE = "debug_information";
    private static final String KEY_PRICE = "debug_price";

    private InformationEdit() {
    }

    private static SharedPreferences store() {
        return AppHelper.getApplication().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public static String getDebugPrice() {
        return store().getString(KEY_PRICE, "");
    }

    public static DebugModelItem createEditItem(Activity activity) {
        return DebugInput.input("Debug price: " + getDebugPrice(), text -> store().edit().putString(KEY_PRICE, text).apply());
    }

    public static DebugModelItem createDebugItem(Activity activity) {
        return createEditItem(activity);
    }

    public static DebugModel createDebugModel(Activity activity) {
        return DebugModel.newDebugModel(activity, "Debug price").appendItem(createEditItem(activity));
    }
}
