/*
 * Routes login results to waiting callbacks: type 2 picks a listener that notifies one callback
 * and then a list, any other type picks one that notifies only its list. Both treat a non-cached
 * response whose isEmpty() is true as needing an account bind through UserSession, and pass the
 * original response or an entry built from the bind error to their listeners through onLoginError.
 * Each such notification clears the list afterwards, so a list entry hears one result unless it is
 * added again.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.base.net.YGServerError;

import java.util.List;

public class ResponseRouter {
    private final WechatCallback secondaryListener;
    private final WechatCallback primaryListener;

    public ResponseRouter(List<WechatCallback> resultListener, List<WechatCallback> weChatLoginHelper, WechatCallback callback) {
        // Both lists are stored by reference, so notifications clear the caller's own lists.
        this.secondaryListener = new ListResultListener(weChatLoginHelper);
        this.primaryListener = new ChainedResultListener(callback,resultListener);
    }

    public WechatCallback getListener(int type) {
        // Type 1 and every unknown type, such as 0 or 3, share the list-only listener.
        WechatCallback listener = null;
        if (type == 1) {
            listener = secondaryListener;
        } else if (type == 2) {
            listener = primaryListener;
        } else {
            listener = secondaryListener;
        }
        return listener;
    }

    public static final class ListResultListener implements WechatCallback {
        private final List<WechatCallback> listeners;

        public ListResultListener(List<WechatCallback> listeners) {
            this.listeners = listeners;
        }

        /**
         * Turns a failed bind into an entry: a YGServerError's code becomes the size, any other
         * error gives -1, and the error message becomes the encoding.
         */
        private void onError(VolleyError error) {
            CacheEntry resp = new CacheEntry();
            if (error instanceof YGServerError) {
                YGServerError serverError = (YGServerError) error;
                resp.setSize(serverError.getErrorCode());
            } else {
                resp.setSize(-1);
            }
            resp.setEncoding(error.getMessage());
            notifyListeners(resp);
        }

        private void notifyListeners(CacheEntry resp) {
            for (WechatCallback listener : listeners) {
                if (listener != null) {
                    listener.onLoginError(resp);
                }
            }
            // Clearing after the loop means a later result reaches none of these listeners;
            // onResp, by contrast, does not clear.
            listeners.clear();
        }

        private void onUserInfoReceived(CacheEntry resp, UserInfo user) {
            LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + user);
            notifyListeners(resp);
        }

        @Override
        public void onLoginSuccess(UserInfo userInfo) {

        }

        @Override
        public void onLoginError(CacheEntry resp) {
            // Only a non-null entry with isEmpty() true goes on to the bind; a cached one is
            // passed on as it is, and the bind's outcome arrives later through one of the two
            // lambdas.
            if (resp != null && resp.isEmpty()) {
                if (resp.isFromCache()) {
                    notifyListeners(resp);
                    return;
                }
                // A separate local is needed because resp is reassigned in the else branch, so the
                // lambda below cannot capture it.
                CacheEntry finalResp = resp;
                ServiceRegistry.getService(UserSession.class).bindAccount(resp,
                        (user) -> onUserInfoReceived(finalResp, user),
                        (error) -> onError(error));
            } else {
                if (resp == null) {
                    // A null response becomes a new entry with size -1, so listeners never receive
                    // null.
                    resp = new CacheEntry();
                    resp.setSize(-1);
                    resp.setEncoding(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                notifyListeners(resp);
            }
        }

        @Override
        public void onResp(BaseResp resp) {
            for (WechatCallback listener : listeners) {
                if (listener != null) {
                    listener.onResp(resp);
                }
            }
        }
    }

    public static final class ChainedResultListener implements WechatCallback {
        private final List<WechatCallback> listeners;
        /**
         * Notified before the list on every result and never cleared, so unlike list entries it
         * also hears each later result.
         */
        private WechatCallback callback;

        public ChainedResultListener(WechatCallback callback,List<WechatCallback> listeners) {
            this.listeners = listeners;
            this.callback = callback;
        }

        private void onError(VolleyError error) {
            CacheEntry resp = new CacheEntry();
            if (error instanceof YGServerError) {
                YGServerError serverError = (YGServerError) error;
                resp.setSize(serverError.getErrorCode());
            } else {
                resp.setSize(-1);
            }
            resp.setEncoding(error.getMessage());
            notifyListeners(resp);
        }

        private void notifyListeners(CacheEntry resp) {
            // A null callback is allowed and simply skipped.
            if (callback != null) {
                callback.onLoginError(resp);
            }
            for (WechatCallback listener : listeners) {
                if (listener != null) {
                    listener.onLoginError(resp);
                }
            }
            listeners.clear();
        }

        private void onUserInfoReceived(CacheEntry resp, UserInfo user) {
            LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + user);
            notifyListeners(resp);
        }

        @Override
        public void onLoginSuccess(UserInfo userInfo) {

        }

        @Override
        public void onLoginError(CacheEntry resp) {
            if (resp != null && resp.isEmpty()) {
                if (resp.isFromCache()) {
                    notifyListeners(resp);
                    return;
                }
                CacheEntry finalResp = resp;
                ServiceRegistry.getService(UserSession.class).bindAccount(resp,
                        (user) -> onUserInfoReceived(finalResp, user),
                        (error) -> onError(error));
            } else {
                if (resp == null) {
                    resp = new CacheEntry();
                    resp.setSize(-1);
                    resp.setEncoding(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                notifyListeners(resp);
            }
        }

        @Override
        public void onResp(BaseResp resp) {
            // As with login errors, the single callback gets the response before any list entry.
            if (callback != null) {
                callback.onResp(resp);
            }
            for (WechatCallback listener : listeners) {
                if (listener != null) {
                    listener.onResp(resp);
                }
            }
        }
    }
}
