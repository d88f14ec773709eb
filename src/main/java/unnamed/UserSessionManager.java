package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.Calendar;

/**
 * 用户会话状态：登录状态、上次取得的会话信息（{@link AdConfig2}，缓存在 MMKV）、启动阶段与检查结果的上报。
 */
public class UserSessionManager {

    private static final String STORE_ID = "user_session";
    private static final String KEY_INFO = "session_info";

    private static final UserSessionManager INSTANCE = new UserSessionManager();

    private volatile boolean loggedIn;
    private volatile AdConfig2 info;
    private volatile int syncLevel;
    private volatile int status;
    private boolean midnightScheduled;

    private UserSessionManager() {
    }

    public static UserSessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * 读出上次保存的会话信息
     */
    public void loadCache() {
        String json = ProcessMmkvHelper.getMmkv(STORE_ID).decodeString(KEY_INFO);
        if (!TextUtils.isEmpty(json)) {
            try {
                info = JSON.parseObject(json, AdConfig2.class);
            } catch (Exception e) {
                info = null;
            }
        }
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /**
     * 交出会话信息；没有保存过时为默认信息（需要弹出隐私政策），并保存下来。
     */
    public void fetchInfo(ResultCallback3 callback, boolean refresh) {
        AdConfig2 current = info;
        if (current == null || refresh) {
            if (current == null) {
                current = new AdConfig2();
            }
            info = current;
            ProcessMmkvHelper.getMmkv(STORE_ID).encode(KEY_INFO, JSON.toJSONString(current));
        }
        if (callback != null) {
            callback.onResult(current);
        }
    }

    public String getCachedKey() {
        AdConfig2 current = info;
        return current != null ? current.title : null;
    }

    public boolean isCachedFlagSet() {
        AdConfig2 current = info;
        return current != null && current.isEnabled();
    }

    /**
     * 离线状态：未登录且会话被重置（{@link #resetStatus(int)}）
     */
    public boolean isOfflineFlag() {
        return !loggedIn && status != 0;
    }

    public boolean isAdRestricted() {
        return status != 0;
    }

    public void resetStatus(int status) {
        this.status = status;
    }

    /**
     * 上报检查结果（错误码与信息）
     */
    public void reportCheckedEvent(int status, String errorMsg) {
        EventReporter4.reportCodeMessage(status, errorMsg);
    }

    /**
     * 记下启动阶段，由 {@link #trySync()} 上报
     */
    public void postSyncEvent(int level) {
        syncLevel = level;
    }

    public void trySync() {
        if (syncLevel > 0) {
            EventReporter4.reportCodeMessage(syncLevel, null);
            syncLevel = 0;
        }
    }

    public void requestInfo(int apiCode, AdResultCallback callback) {
        if (callback != null) {
            callback.onResult(null);
        }
    }

    public void updateRemoteSetting(String path, AdResultCallback2 callback) {
        if (callback != null) {
            callback.onResult(info != null, null);
        }
    }

    /**
     * 到下一个零点时刷新会话信息
     */
    public synchronized void scheduleMidnightRefresh() {
        if (midnightScheduled) {
            return;
        }
        midnightScheduled = true;
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_YEAR, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        ThreadUtils3.postMainDelayed(() -> {
            synchronized (UserSessionManager.this) {
                midnightScheduled = false;
            }
            fetchInfo(null, true);
        }, midnight.getTimeInMillis() - System.currentTimeMillis());
    }
}
