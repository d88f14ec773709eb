/*
 * Login entry point, reached through one shared instance, that sends WeChat and Alipay sign-in
 * requests to their helpers. Each helper-backed call first resolves a host Activity from the
 * Context, falling back to the recorder's top activity, and returns silently when neither exists.
 * Before calling a helper, sign-in checks a permission through AppHelper and reports a failed
 * check as an error on the callback. The entrance-based login wraps the WeChat flow and forwards
 * cancel and error to the LoginCallback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.componentprovider.account.other.LoginCallback;

public class LoginManager implements LoginService, WeChatAuthApi, AlipayAuthApi {

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * The holder class is initialized on first access, so INSTANCE is created once and every
     * caller gets the same object.
     */
    public static class Holder {
        private static final LoginManager INSTANCE = new LoginManager();

        private Holder() {
        }

        public static LoginManager getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public void login(String entrance, Context context, @Nullable LoginCallback loginCallback) {
        // Without the permission, nothing happens and no callback method is called.
        if (AppHelper.hasAudioPermission(context)) {
            if (loginCallback != null) {
                loginCallback.onLoginStart(LoginCallback.LOGIN_STYLE.WEIXIN);
            }

            login(context, new WeChatCallback() {

                // Success only defers to the base WeChatCallback, so the LoginCallback receives no
                // success call from here.
                @Override
                public void onSuccess(final AdLoadResult i) {
                    super.onSuccess(i);
                }

                // Cancel and error both become LoginCallback.onError, so the caller cannot tell
                // them apart.
                @Override
                public void onCancel() {
                    super.onCancel();
                    if (loginCallback != null) {
                        loginCallback.onError();
                    }
                }

                @Override
                public void onError(String e) {
                    super.onError(e);
                    if (loginCallback != null) {
                        loginCallback.onError();
                    }
                }
            });
        }
    }


    @Override
    public void logout(Context context, final AdLoadCallback callback) {
        // A null context returns without touching the callback.
        if (context == null) {
            return;
        }

        // Fall back to the top activity when the context is not backed by one
        Activity hostActivity = ActivityUtils.getActivityByContext(context);
        if (hostActivity == null) {
            hostActivity = ActivityRecorder.getInstance().getTopActivity();
            if (hostActivity == null) {
                return;
            }
        }

        WeChatAuthHelper.logout(hostActivity, callback);
    }

    @Override
    public void login(final Context context, final AdLoadCallback callback) {
        if (context == null) {
            return;
        }

        Activity hostActivity = ActivityUtils.getActivityByContext(context);
        if (hostActivity == null) {
            hostActivity = ActivityRecorder.getInstance().getTopActivity();
            if (hostActivity == null) {
                return;
            }
        }

        // The permission is checked again, this time against the resolved Activity. A failed check
        // calls callback.onError directly, so callback must be non-null on this path.
        if (!AppHelper.hasAudioPermission(hostActivity)) {
            callback.onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        WeChatAuthHelper.login(hostActivity, callback);
    }


    @Override
    public void login(Context context, final AlipayAuthCallback callback) {
        if (context == null) {
            return;
        }

        Activity hostActivity = ActivityUtils.getActivityByContext(context);
        if (hostActivity == null) {
            hostActivity = ActivityRecorder.getInstance().getTopActivity();
            if (hostActivity == null) {
                return;
            }
        }

        // Alipay login checks a different permission, which takes no context argument.
        if (!AppHelper.hasLocationPermission()) {
            callback.onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        AlipayAuthHelper.loginWithAlipay(hostActivity, callback);
    }

    /**
     * Alipay logout does nothing.
     */
    @Override
    public void logout(Context context, AlipayAuthCallback callback) {

    }
}
