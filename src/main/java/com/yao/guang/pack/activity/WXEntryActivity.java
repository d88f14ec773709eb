package com.yao.guang.pack.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.AdLoadListener;
import unnamed.AppSdk;
import unnamed.ServiceRegistry;

/**
 * 接收微信返回的结果（登录、支付），交给 {@link AdLoadListener#onResponse} 分发。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** 发起登录时的来源，结果按它分发 */
    public static int tempFrom;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppSdk.getConfig().getAppId(), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        AdLoadListener handler = ServiceRegistry.getService(AdLoadListener.class);
        if (handler != null) {
            handler.onResponse(tempFrom, baseResp);
        }
        finish();
    }
}
