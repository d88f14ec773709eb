/*
 * Turns the share SDK's WeChat calls into AdLoadCallback results. login requests the user's
 * platform info and copies values from the returned map into an AdLoadResult. logout deletes the
 * stored authorization. In both, completion, error and cancel reach the callback only when it is
 * non-null, and onStart is ignored.
 */
package unnamed;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 微信授权登录（直接使用UMShareAPI获取用户信息）
 */
public class WeChatAuthHelper {

    /**
     * @param activity Activity or Fragment's Activity 使用 fragment.getActivity()
     * @param callback 返回结果
     */
    public static void login(Activity activity, final AdLoadCallback callback) {
        // The listener is the only way the outcome comes back; this method returns nothing.
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Eleven fields are copied by key, and Map.get leaves a field null when data has
                // no entry for its key.
                if (callback != null) {
                    AdLoadResult result = new AdLoadResult();
                    result.openId = data.get(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    result.unionId = data.get(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    result.accessToken = data.get(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    result.refreshToken = data.get(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    result.expiresIn = data.get(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    result.uid = data.get(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    result.nickname = data.get(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    result.gender = data.get(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    result.avatarUrl = data.get(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    result.city = data.get(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    result.country = data.get(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    // The callback gets the filled result even when some fields are null.
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                if (callback != null) {
                    // The message joins a label, the numeric action, a second label and the
                    // throwable's message, with empty text when t is null.
                    callback.onError(StringDecoder.decode(new byte[]{},
                            new byte[]{}) + action + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + (t != null ? t.getMessage() : ""));
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    /**
     * @param activity Activity or Fragment's Activity 使用 fragment.getActivity()
     * @param callback 返回结果
     */
    public static void logout(Activity activity, final AdLoadCallback callback) {
        // deleteOauth removes the WeChat authorization the SDK holds for this activity's app, and
        // its outcome arrives through the listener.
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
                if (callback != null) {
                    // Success carries a null result, so logout callers must not dereference the
                    // value passed to onSuccess.
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                if (callback != null) {
                    // Unlike login, the error message here is one fixed decoded string, with no
                    // action code or throwable detail.
                    callback.onError(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

}
