package com.yao.guang.pack.view.style;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yao.guang.R;

import unnamed.NativeAdViewHolder;

/**
 * 原生广告样式 29：带下载应用的版本、开发者、隐私协议和权限信息
 */
public class NativeAdStyle29 extends NativeAdViewHolder {

    public NativeAdStyle29(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_29;
    }

    public void setVersionName(String versionName) {
        ((TextView) rootView.findViewById(R.id.tv_app_version)).setText(versionName);
    }

    public void setAuthorName(String authorName) {
        ((TextView) rootView.findViewById(R.id.tv_app_author)).setText(authorName);
    }

    public void setPrivacyAgreement(String privacyAgreement) {
        ((TextView) rootView.findViewById(R.id.tv_app_privacy)).setText(privacyAgreement);
    }

    public void setPermissionsUrl(String permissionsUrl) {
        ((TextView) rootView.findViewById(R.id.tv_app_permissions)).setText(permissionsUrl);
    }
}
