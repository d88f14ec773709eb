/*
 * Keeps the current user's profile in memory, loads it from the server or an MMKV cache, and
 * passes the result to queued callbacks and load listeners. fetchUserInfo is the main entry: it
 * answers at once when a profile is held, queues callers while a request is pending, serves a
 * cache younger than thirty minutes, or else calls userApi.getData, whose replies reach
 * applyUserInfo through onUserJson or onUserInfoError. Both of those empty the callback queues, so
 * each queued caller is answered at most once. A profile served from cache sets fetchedFromCache,
 * which retryDeferredFetch uses for one silent refresh through updateUserInfo. Login, binding and
 * verification-code calls go through the same StatsApi and write into the shared userInfo and bind
 * flags.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.yao.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;


/**
 * 用户信息管理器
 */
public class UserInfoManager {

    private static final String mmkvNameKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String ctimeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String serverTimeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String userInfoKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String lastLoginTimeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Both times are loaded from MMKV in the constructor; getServerTime prefers serverTime and
     * falls back to ctime while serverTime is not positive.
     */
    private long serverTime;
    private long ctime;
    private UserInfo userInfo;
    private boolean bindWeixinFlag;
    private boolean bindAliFlag;
    /**
     * Set only when a network fetch fails with no usable cache; it makes requestUserInfo reject
     * new listeners until fetchUserInfo clears it before the next request.
     */
    private boolean loginFailed = false;
    /** true 表示当前 userInfo 来自缓存，retryDeferredFetch 会补一次网络请求 */
    private boolean fetchedFromCache = false;
    private final StatsApi userApi;
    /**
     * Queues of fetchUserInfo callers; a non-empty queue means a request is in flight.
     * Copy-on-write lists let callers be added while another thread iterates them.
     */
    private final List<Response.Listener<UserInfo>> successCallbacks;
    private final List<Response.ErrorListener> errorCallbacks;
    /**
     * Never cleared, so a listener registered once is told about every later applyUserInfo and
     * every uncached failure.
     */
    private List<UserLoadCallback> userInfoListeners;

    /**
     * MMKV's decodeLong returns 0 for an absent key, so a first run starts with both times at 0.
     */
    public UserInfoManager(Context context) {
        userApi = new StatsApi(context);
        successCallbacks = new CopyOnWriteArrayList<>();
        errorCallbacks = new CopyOnWriteArrayList<>();
        MMKV mmkv = ProcessMmkvHelper.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ctime = mmkv.decodeLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
        serverTime = mmkv.decodeLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
        userInfoListeners = new CopyOnWriteArrayList<>();
    }

    private void saveCtime(long t) {
        // A zero ctime is ignored, so a response that lacks the field cannot erase the stored
        // value.
        if (t == 0L) return;
        ctime = t;
        ProcessMmkvHelper.getMmkv(mmkvNameKey).encode(ctimeKey, ctime);
    }

    /**
     * Network success path; fromCache is false, so the profile is persisted and the server clock
     * is set.
     */
    private void onUserJson(JSONObject response) {
        UserInfo info = JSON.parseObject(response.toString(), UserInfo.class);
        applyUserInfo(info, false);
    }

    /** 读缓存并校验设备ID归属，失败返回 null */
    private UserInfo loadCachedUserInfo() {
        try {
            String json = ProcessMmkvHelper.getMmkv(mmkvNameKey).decodeString(userInfoKey);
            if (!TextUtils.isEmpty(json)) {
                UserInfo info = JSON.parseObject(json, UserInfo.class);
                if (!TextUtils.isEmpty(info.getDeviceId())
                        && !info.getDeviceId().equals(AppSdk.resolveUniqueId(AppSdk.getApplication())))
                    return null;
                // The cached copy carries the time of reading instead of the time it was saved.
                info.setCurrentTimeStamp(System.currentTimeMillis());
                return info;
            }
        } catch (Exception ignored) {}
        return null;
    }

    /**
     * UserInfo 请求失败的统一处理入口。
     * 优先尝试使用缓存；无缓存时标记 loginFailed 并通知错误回调。
     */
    private void onUserInfoError(VolleyError e) {
        // Unlike fetchUserInfo, this fallback checks no cache age, so a stale but device-matching
        // profile is still applied.
        UserInfo cached = loadCachedUserInfo();
        if (cached != null) {
            applyUserInfo(cached, true);
        } else {
            loginFailed = true;
            UserSessionManager.getInstance().setLoggedIn(false);
            for (Response.ErrorListener errorCallback : errorCallbacks) {
                if (null != errorCallback) {
                    errorCallback.onErrorResponse(e);
                }
            }
            List<UserLoadCallback> listeners = userInfoListeners;
            if (null != listeners) {
                for (UserLoadCallback listener : listeners) {
                    listener.onError(e.getMessage());
                }
            }
        }
        // In the cache branch applyUserInfo has already cleared both queues; here the uncached
        // branch is cleared after its error callbacks have run.
        successCallbacks.clear();
        errorCallbacks.clear();
    }

    /** 从后台补拉回来的增量更新：仅替换字段，不重置 successCallbacks/userInfoListeners */
    private void updateUserInfo(JSONObject response) {
        UserInfo info = JSON.parseObject(response.toString(), UserInfo.class);
        if (info != null) {
            this.userInfo = info;
            bindWeixinFlag = info.isBindWeixinFlag();
            bindAliFlag = userInfo.isBindAliFlag();
            ServerClock2.setServerTime(userInfo.getCurrentTimeStamp());
        }
    }

    /**
     * The deviceId is stamped before the background write so a later loadCachedUserInfo can match
     * it. The object is serialized when the task runs, so changes made before then, such as
     * setAliUserId, are included.
     */
    private void saveUserInfo(UserInfo userInfo) {
        userInfo.setDeviceId(AppSdk.resolveUniqueId(AppSdk.getApplication()));
        TaskExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                MMKV mmkv = ProcessMmkvHelper.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
                mmkv.encode(StringDecoder.decode(new byte[]{}, new byte[]{}), JSON.toJSONString(userInfo));
                mmkv.encode(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            }
        });
    }

    /**
     * Login path: persists the profile and its ctime, but only ever raises bindWeixinFlag and does
     * not answer queued fetchUserInfo callers or userInfoListeners.
     */
    private void handleUserInfoResponse(Response.Listener<UserInfo> callback, JSONObject response) {
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + response);
        userInfo = JSON.parseObject(response.toString(), UserInfo.class);
        saveUserInfo(userInfo);
        saveCtime(userInfo.getCtime());
        if (userInfo != null && userInfo.isBindWeixinFlag()) {
            bindWeixinFlag = true;
        }
        if (callback != null) {
            callback.onResponse(userInfo);
        }
    }

    /**
     * As with login, both bind flags can only be raised here, never cleared, and no caller is
     * notified.
     */
    private void handleBindAliResponse(JSONObject response) {
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + response);
        userInfo = JSON.parseObject(response.toString(), UserInfo.class);
        saveUserInfo(userInfo);
        saveCtime(userInfo.getCtime());
        if (userInfo != null && userInfo.isBindWeixinFlag()) {
            bindWeixinFlag = true;
        }
        if (userInfo != null && userInfo.isBindAliFlag()) {
            bindAliFlag = true;
        }
    }

    /**
     * 统一处理 userInfo 的应用流程。
     * fromCache=true 时跳过服务器时间设置和持久化。
     */
    private void applyUserInfo(UserInfo info, boolean fromCache) {
        userInfo = info;
        if (userInfo != null) {
            UserSessionManager.getInstance().setLoggedIn(true);
            bindWeixinFlag = userInfo.isBindWeixinFlag();
            bindAliFlag = userInfo.isBindAliFlag();
            if (!fromCache) {
                ServerClock2.setServerTime(userInfo.getCurrentTimeStamp());
                saveCtime(userInfo.getCtime());
                saveUserInfo(userInfo);
            }
            EventNotifier.getInstance().flushPendingUserId();
            for (Response.Listener<UserInfo> successCallback : successCallbacks) {
                if (null != successCallback) {
                    successCallback.onResponse(userInfo);
                }
            }
        }
        successCallbacks.clear();
        errorCallbacks.clear();
        List<UserLoadCallback> listeners = userInfoListeners;
        if (null != listeners) {
            for (UserLoadCallback listener : listeners) {
                listener.onUserLoaded(userInfo);
            }
        }
    }


    /**
     * Changes only the in-memory profile; it reaches the cache only if a later saveUserInfo
     * serializes this object.
     */
    public void setAliUserId(String userId) {
        if (!TextUtils.isEmpty(userId) && userInfo != null) {
            userInfo.setAliUserId(userId);
            userInfo.setBindAliFlag(true);
            bindAliFlag = true;
        }
    }

    /**
     * With no profile the error callback is called directly, so it must not be null in that case.
     */
    public void requestSmsCode(String phoneNumber, Response.Listener<JSONObject> successCallback, Response.ErrorListener errorCallback) {
        if (userInfo == null) {
            errorCallback.onErrorResponse(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), phoneNumber);
        userApi.postParams(params, successCallback, errorCallback);
    }

    /**
     * Example: serverTime 0 and ctime 5000 returns 5000; once setServerTime(9000) runs, 9000 is
     * returned.
     */
    public long getServerTime() {
        if (serverTime > 0) {
            return serverTime;
        }
        return ctime;
    }


    /**
     * Three outcomes: immediate success with the held profile, immediate error after a failed
     * login, or registration to wait for the next applyUserInfo or uncached failure.
     */
    public void requestUserInfo(UserLoadCallback userInfoListener) {
        if (userInfo != null) {
            userInfoListener.onUserLoaded(userInfo);
            return;
        }
        // 请求已失败，直接回调错误
        if (loginFailed) {
            userInfoListener.onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (userInfoListeners != null) {
            userInfoListeners.add(userInfoListener);
        }
    }

    public long getCtime() {
        return ctime;
    }

    /**
     * 请求获取最新的用户信息。
     */
    public void refreshUserInfo(final Response.Listener<UserInfo> callback, final Response.ErrorListener errorCallback) {
        userApi.fetchConfig(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject rootResponse) {
                if (callback != null) {
                    callback.onResponse(JSON.parseObject(rootResponse.toString(), UserInfo.class));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    LogUtils.logWarn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage());

                    // 透传真实的网络错误
                    errorCallback.onErrorResponse(error);
                }
            }
        });
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * A null request fails at once through errorCallback when one is given. Otherwise four
     * CacheEntry values are sent through postEvent, and success goes to handleUserInfoResponse.
     */
    public void loginWithRequest(final CacheEntry request, final Response.Listener<UserInfo> callback, final Response.ErrorListener errorCallback) {
        if (request == null) {
            if (errorCallback != null) {
                errorCallback.onErrorResponse(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            return;
        }
        CacheEntry.Cookie params = request.getCookie();
        // 防止 params 为 null，否则 getName 会抛 NullPointerException
        String wxOpenId = request.getUrl();
        String wxUnionId = request.getLastModified();
        userApi.postEvent(wxUnionId, wxOpenId, request.getMimeType(), params != null ? params.getName() : "",
                response -> handleUserInfoResponse(callback, response),
                error -> {
                    // 捕获网络请求异常，记录日志
                    LogUtils.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage());
                    if (errorCallback != null) {
                        errorCallback.onErrorResponse(error);
                    }
                }
        );
    }

    /**
     * Callbacks may be null; a null pair is neither queued nor called.
     */
    public void fetchUserInfo(final Response.Listener<UserInfo> successCallback, final Response.ErrorListener errorCallback) {
        if (userInfo != null) {
            if (successCallback != null) {
                successCallback.onResponse(userInfo);
            }
            return;
        }
        // 正在请求中，将回调加入队列
        if (!successCallbacks.isEmpty() || !errorCallbacks.isEmpty()) {
            if (successCallback != null) {
                successCallbacks.add(successCallback);
            }
            if (errorCallback != null) {
                errorCallbacks.add(errorCallback);
            }
            // Joining a pending request sends nothing new; the queued callbacks are answered when
            // that request completes.
            LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // 发起请求前登记回调
        if (successCallback != null) {
            successCallbacks.add(successCallback);
        }
        if (errorCallback != null) {
            errorCallbacks.add(errorCallback);
        }

        // 优先检查本地缓存（调试模式跳过，始终请求服务器）
        // 缓存在 30 分钟内有效时直接使用
        if (!AppSdk.isDebugMode()) {
            UserInfo cached = loadCachedUserInfo();
            long lastLoginTime = ProcessMmkvHelper.getMmkv(mmkvNameKey).decodeLong(lastLoginTimeKey);
            // 1800000 ms is thirty minutes. Example: saved 600000 ms ago gives 600000 < 1800000,
            // so the cache is served. If no save time is stored, decodeLong gives 0, the
            // difference is the whole clock value, and the network is used.
            if (cached != null && System.currentTimeMillis() - lastLoginTime < 1800000L) {
                LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // 标记从缓存读取，供 retryDeferredFetch 补拉最新数据
                fetchedFromCache = true;
                applyUserInfo(cached, true);
                return;
            }
        }
        // Cleared before the request so that a retry after an earlier failure lets requestUserInfo
        // queue listeners again.
        loginFailed = false;
        // 缓存未命中（或调试模式），请求网络
        userApi.getData(this::onUserJson, this::onUserInfoError);
    }

    /**
     * 若上次从缓存读取，则补发一次网络请求更新 userInfo 字段。
     * 不会重置 successCallbacks/userInfoListeners。
     */
    public void retryDeferredFetch() {
        // The flag is cleared before sending, so repeated calls issue at most one refresh per
        // cache hit.
        if (!fetchedFromCache) return;
        // 先清零标记
        fetchedFromCache = false;
        userApi.getData(
                this::updateUserInfo,
                error -> {} // 忽略失败
        );
    }

    /**
     * When bindWeixinFlag is set the call only logs and sends nothing; otherwise the result goes
     * to handleBindAliResponse, and errors are only logged.
     */
    public void bindAliAccount(String zfbZh, String zfbRealName, String wxOpenId, String wxUnionId) {
        if (bindWeixinFlag) {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        userApi.postEvent(zfbZh, zfbRealName, wxOpenId, wxUnionId, this::handleBindAliResponse, error -> LogUtils.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage()));
    }

    /**
     * Same shape as requestSmsCode, with the address as the single parameter.
     */
    public void requestEmailCode(String emailAddress, Response.Listener<JSONObject> successCallback, Response.ErrorListener errorCallback) {
        if (userInfo == null) {
            errorCallback.onErrorResponse(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), emailAddress);
        userApi.postParams(params, successCallback, errorCallback);
    }

    public boolean isBindWeixin() {
        return bindWeixinFlag;
    }

    public void setServerTime(long serverTime) {
        // Zero is ignored, as in saveCtime, so a stored value is never overwritten by an unset
        // one.
        if (serverTime == 0L) return;
        this.serverTime = serverTime;
        ProcessMmkvHelper.getMmkv(mmkvNameKey).encode(serverTimeKey, this.serverTime);
    }

    public boolean isBindAli() {
        return bindAliFlag;
    }
}
