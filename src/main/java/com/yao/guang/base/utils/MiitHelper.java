package com.yao.guang.base.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * 通过移动安全联盟（MSA）的 SDK 取 OAID，结果交给 {@link Callback}。
 */
public class MiitHelper implements MdidSdkHelper.IdListener {

    private final Callback callback;
    private boolean delivered;

    public MiitHelper(Callback callback) {
        this.callback = callback;
    }

    public void getDeviceIds(Context context) {
        delivered = false;
        int code = MdidSdkHelper.InitSdk(context, true, this);
        if (!delivered && code != MdidSdkHelper.RESULT_OK) {
            delivered = true;
            callback.onFailure(code);
        }
    }

    @Override
    public void onSupport(boolean isSupport, IdSupplier supplier) {
        String oaid = supplier == null ? null : supplier.getOAID();
        if (isSupport && !TextUtils.isEmpty(oaid)) {
            delivered = true;
            callback.onSuccess(oaid);
        }
    }

    public interface Callback {
        void onSuccess(@NonNull String oaid);

        void onFailure(int errorCode);
    }
}
