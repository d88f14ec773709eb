/*
 * Stand-in for MSA's OAID SDK entry com.bun.miitmdid.core.MdidSdkHelper (the MSA OAID SDK is not served by any
 * package registry). A small working replacement: the OAID is the device's own id (Settings.Secure ANDROID_ID);
 * InitSdk hands it to the caller's listener and returns RESULT_OK, or RESULT_NO_ID (not supported, empty OAID)
 * when the device shows no id.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {

    public static final int RESULT_OK = 0;
    public static final int RESULT_NO_ID = 1;

    public interface IdListener {
        void onSupport(boolean isSupport, IdSupplier supplier);
    }

    public static int InitSdk(Context context, boolean isLogOn, IdListener listener) {
        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        boolean supported = !TextUtils.isEmpty(androidId);
        final String oaid = supported ? androidId : "";
        if (listener != null) {
            listener.onSupport(supported, () -> oaid);
        }
        return supported ? RESULT_OK : RESULT_NO_ID;
    }
}
