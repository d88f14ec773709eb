/*
 * Starts WeChat login and payment requests and hands their results to registered listeners. showAd
 * files the listener by tempFrom, then either replays the logged-in session's stored profile,
 * reports that the app is missing, or sends a SendAuth request. loadAd parses a JSON pay order and
 * sends a PayReq, keeping the listener in pendingCallback until onResponse gets a matching reply.
 * Any other reply goes to the listener that ResponseRouter picks for tempFrom.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.pack.activity.WXEntryActivity;
import com.yao.guang.pack.bean.AppWXPayBean;

import java.util.ArrayList;
import java.util.List;

public class WeChatAuthHandler extends BaseAppContext implements AdLoadListener {

    /**
     * Listener for the one pay request in flight. It is set just before sending and cleared once
     * answered or once sendReq fails; a second loadAd before the reply replaces it.
     */
    private AdStatusListener pendingCallback;
    private final List<WechatCallback> callbacks = new ArrayList<>();
    private final List<WechatCallback> tempCallbacks = new ArrayList<>();
    private WxLoginListenerProxy listenerRegistry = new WxLoginListenerProxy();
    /**
     * The router receives the same list objects that showAd appends to, plus the registry that
     * notifySuccess updates.
     */
    private final ResponseRouter dispatcher = new ResponseRouter(callbacks, tempCallbacks, listenerRegistry);

    @Override
    public void showAd(Context context, int tempFrom, WechatCallback listener) {
        // Only tempFrom 1 uses the temporary list and every other value uses the main one, which
        // matches how mapTempFrom collapses values.
        if (tempFrom == 1) {
            this.tempCallbacks.add(listener);
        } else {
            this.callbacks.add(listener);
        }
        UserSession session = ServiceRegistry.getService(UserSession.class);
        // When getUserInfo returns null despite a login, the code falls through to the install
        // check and a fresh auth request.
        if (session.isLoggedIn()) {
            UserInfo info = session.getUserInfo();
            if (info != null) {
                loginWithUserInfo(tempFrom, info);
                return;
            }
        }
        if (!AppUtils3.isAppInstalled(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Size -1 marks an error entry, the same marker reportFailure uses for its null
            // default.
            CacheEntry entry = new CacheEntry();
            entry.setSize(-1);
            entry.setEncoding(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            LogUtils.logWarn(null, entry.getMimeType());
            reportFailure(tempFrom, entry);
            return;
        }
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, AppSdk.getConfig().getAppId(), true);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = StringDecoder.decode(new byte[]{}, new byte[]{});
        req.state = StringDecoder.decode(new byte[]{}, new byte[]{});
        wxapi.sendReq(req);
        // A static field keeps only the latest tempFrom, so overlapping logins from different
        // sources share one value.
        WXEntryActivity.tempFrom = tempFrom;
    }

    /**
     * Builds a size-0 entry flagged as cached from the stored profile, then hands it to
     * reportFailure for the routed listener.
     */
    private void loginWithUserInfo(int tempFrom, UserInfo info) {
        CacheEntry entry = new CacheEntry();
        entry.setSize(0);
        CacheEntry.Cookie cookie = new CacheEntry.Cookie();
        cookie.setVersion(info.getSex());
        cookie.setValue(info.getHeadImgUrl());
        cookie.setName(info.getWeixinName());
        entry.setCookie(cookie);
        entry.setMimeType(info.getAccessToken());
        entry.setLastModified(info.getWeixinUnionId());
        entry.setUrl(info.getWeixinOpenId());
        entry.setFromCache(true);
        LogUtils.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        reportFailure(tempFrom, entry);
    }

    @Override
    public void reportFailure(int tempFrom, CacheEntry entry) {
        // A null entry becomes a size -1 error entry, so onLoginError never receives null.
        if (entry == null) {
            entry = new CacheEntry();
            entry.setSize(-1);
            entry.setEncoding(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        dispatcher.getListener(tempFrom).onLoginError(entry);
    }

    @Override
    public void onResponse(int tempFrom, BaseResp resp) {
        // Without a pending pay listener, even a type-5 response is forwarded to the routed
        // listener.
        if (resp.getType() == 5 && pendingCallback != null) {
            // errCode maps -2 to 1, -1 to 2 and 0 to 0; any other code gives 3 with errStr, or
            // default text when errStr is empty. For example, errCode -2 calls onError(1, text).
            int resultCode = 3;
            String text = StringDecoder.decode(new byte[]{}, new byte[]{});
            switch(resp.errCode) {
                case -2:
                    resultCode = 1;
                    text = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                case -1:
                    resultCode = 2;
                    text = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                case 0:
                    resultCode = 0;
                    break;
                default:
                    text = resp.errStr == null || "".equals(resp.errStr) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : resp.errStr;
            }
            if (resultCode == 0) {
                pendingCallback.onAdShow();
            } else {
                pendingCallback.onError(resultCode, text);
            }
            // Clearing it sends later responses to the dispatcher.
            pendingCallback = null;
        } else {
            dispatcher.getListener(tempFrom).onResp(resp);
        }
    }

    @Override
    public void loadAd(Context context, String json, AdStatusListener listener) {
        AppWXPayBean payBean = JSON.parseObject(json, AppWXPayBean.class);
        if (!AppUtils3.isAppInstalled(context, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            listener.onError(2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            IWXAPI api = WXAPIFactory.createWXAPI(context, payBean.appid, false);
            // Below this support level the error goes to the given listener with code 2, and
            // pendingCallback stays unchanged.
            if (api.getWXAppSupportAPI() >= 570425345) {
                pendingCallback = listener;
                PayReq req = new PayReq();
                req.appId = payBean.appid;
                req.partnerId = payBean.partnerId;
                req.prepayId = payBean.prepayId;
                req.packageValue = payBean.replacePackage;
                req.nonceStr = payBean.nonceStr;
                req.timeStamp = payBean.timestamp;
                req.sign = payBean.sign;
                // A rejected send reports code 3 at once and clears the pending listener, since no
                // reply will arrive.
                if (!api.sendReq(req)) {
                    pendingCallback.onError(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    pendingCallback = null;
                    return;
                }
            } else {
                listener.onError(2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public void notifySuccess(WechatCallback listener) {
        // The registry is the one the router also holds, so this changes where routed results go.
        listenerRegistry.setDelegate(listener);
    }

    /**
     * For example, 1 stays 1 while 0 or 5 becomes 2.
     */
    public static int mapTempFrom(int tempFrom) {
        return tempFrom != 1 ? 2 : 1;
    }
}
