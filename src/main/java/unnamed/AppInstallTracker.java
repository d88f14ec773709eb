/*
 * Tracks apps whose ads were clicked but are not yet installed, keyed by package name, and reports
 * each one once it appears on the device. The pending map is restored from MMKV as JSON when the
 * singleton is built, and written back after every check. track adds an entry and starts polling;
 * onResume restarts polling for entries left over from earlier runs. Checks run on one background
 * HandlerThread, first at once and then every 60 seconds until the map is empty. Each pass drops
 * expired entries and reports installed ones. Both track and onResume do nothing while the SDK
 * config is disabled.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * App安装追踪
 */
public class AppInstallTracker {

    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PREFS_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String CACHE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Created and started on the first scheduleCheck and reused after that. A HandlerThread can't
     * be started twice, so it is never rebuilt.
     */
    private TimerThread worker;
    /** 未安装 */
    private final Map<String, AdClickRecord> pendingInstalls = new HashMap<>();

    /**
     * 单例持有者
     */
    public static class InstanceHolder {
        /**
         * The class loader builds the instance on first access and makes that step thread-safe.
         */
        private static final AppInstallTracker INSTANCE = new AppInstallTracker();

        private InstanceHolder() {
        }

        public static AppInstallTracker get() {
            return INSTANCE;
        }
    }

    /**
     * 自定义HandlerThread
     */
    public static class TimerThread extends HandlerThread {

        /**
         * Bound to this thread's looper in startThread. The thread must be started before any
         * delayed check is posted.
         */
        private Handler handler;

        private final Runnable task;

        public TimerThread(Runnable task) {
            super(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.task = task;
        }

        public static void startWorker(TimerThread thread) {
            thread.startThread();
        }

        public static void scheduleDelayed(TimerThread thread, long ms) {
            thread.postCheck(ms);
        }

        private void postCheck(long delayMillis) {
            // Clearing first keeps at most one check queued. A new request replaces the old one:
            // an enqueue during a 60-second wait makes the check run at once.
            this.handler.removeCallbacksAndMessages(null);
            this.handler.postDelayed(this.task, delayMillis);
        }

        private void startThread() {
            start();
            if (this.handler == null) {
                // getLooper waits until the started thread has a looper, so the handler posts to
                // this worker and not to the caller.
                this.handler = new Handler(getLooper());
            }
        }
    }

    /**
     * 获取单例实例
     *
     * @return 实例
     */
    public static AppInstallTracker getInstance() {
        return InstanceHolder.get();
    }

    private final MMKV store;

    private AppInstallTracker() {
        store = MmkvHelper.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 读取待安装广告
        String json = store.decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(json)) {
            // Restores entries saved by persist, so a click made before a restart is still
            // checked. Empty or missing JSON leaves the map empty.
            Map<String, AdClickRecord> map = GsonUtils.fromJson(json, new TypeToken<Map<String, AdClickRecord>>() {
            }.getType());
            if (map != null) pendingInstalls.putAll(map);
        }
    }

    /**
     * 异步保存
     */
    private void persistAsync() {
        // Moves the MMKV write off the polling thread. persist takes the same lock as enqueue and
        // processPending, so the map is not changed while it is serialized.
        TaskExecutor.getInstance().submit(this::persist);
    }

    /**
     * 保存
     */
    private synchronized void persist() {
        // Each write replaces the whole stored snapshot with the current map.
        store.encode(CACHE_KEY, GsonUtils.toJson(pendingInstalls));
    }

    /**
     * 初始化
     */
    public void onResume() {
        // 重要：根据配置启用/停用安装追踪
        if (!AppSdk.getConfig().isEnabled()) {
            LogUtils.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // Nothing to check, so the worker thread is not created.
        if (pendingInstalls.isEmpty()) {
            LogUtils.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // 开始检测
        scheduleCheck();
    }

    /**
     * 启动轮询
     */
    private void scheduleCheck() {
        if (worker == null) {
            worker = new TimerThread(this::processPending);
            TimerThread.startWorker(worker);
        }

        if (!pendingInstalls.isEmpty()) {
            LogUtils.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A delay of 0 runs processPending straight away on the worker.
            TimerThread.scheduleDelayed(worker, 0L);
        }
    }

    /**
     * 添加追踪
     */
    public void track(AdCacheEntry entry) {
        // 重要：根据配置启用/停用安装追踪
        if (!AppSdk.getConfig().isEnabled()) {
            LogUtils.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // A null entry is ignored without logging.
        if (entry == null) return;
        // 添加到队列
        enqueue(entry);
    }

    /**
     * 处理待安装
     */
    private synchronized void processPending() {
        // 未安装列表为空
        if (pendingInstalls.isEmpty()) {
            LogUtils.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // 启动检测
        LogUtils.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (AppSdk.isDebugMode()) {
            LogUtils.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + pendingInstalls);
        }

        // 检测是否安装或者超时
        Iterator<String> iterator = pendingInstalls.keySet().iterator();
        // Keys to drop are collected first and removed after the loop. Removing from the map while
        // iterating its key set would break the iterator.
        List<String> removeList = new ArrayList<>();
        while (iterator.hasNext()) {
            String packageName = iterator.next();

            // 检查缓存超时
            if (pendingInstalls.get(packageName).isExpired()) {
                LogUtils.logInfo(LOG_TAG, packageName + StringDecoder.decode(new byte[]{}, new byte[]{}));
                removeList.add(packageName);
                continue;
            }

            // 检查安装
            if (AppUtils.isAppInstalled(packageName)) {
                LogUtils.logInfo(LOG_TAG, packageName + StringDecoder.decode(new byte[]{}, new byte[]{}));
                // 解析广告并上报
                String name = pendingInstalls.get(packageName).getName();
                // name holds the JSON of the clicked ad's source. If it is null there is nothing
                // to report, but the entry is still removed.
                if (name != null) {
                    AdPositionConfig ad = GsonUtils.fromJson(name, AdPositionConfig.class);
                    ad.setInstalled(true);
                    EventReporter4.reportLoadSuccess(ad);
                }
                removeList.add(packageName);
            } else {
                LogUtils.logInfo(LOG_TAG, packageName + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        // 清除检测通过的
        for (String packageName : removeList) {
            pendingInstalls.remove(packageName);
        }
        // Saved after every pass, even when nothing was removed.
        persistAsync();

        // 如果还有数据，继续轮询
        if (!pendingInstalls.isEmpty()) {
            LogUtils.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // 60 * 1000 = 60000 ms. Polling stops once the map is empty, and restarts only through
            // scheduleCheck.
            TimerThread.scheduleDelayed(worker, 60 * 1000L);
        } else {
            LogUtils.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 添加到未安装队列
     */
    private synchronized void enqueue(AdCacheEntry adCacheEntry) {
        AdClickRecord pendingInstall = new AdClickRecord();
        // The source id is used as the package name. A second click for the same package replaces
        // the earlier record and its click time.
        String packageName = adCacheEntry.getSourceId();
        // An app that is already installed is never queued or reported.
        if (AppUtils.isAppInstalled(packageName)) {
            LogUtils.logInfo(LOG_TAG, packageName + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        pendingInstall.setPackageName(packageName);
        pendingInstall.setClickTime(adCacheEntry.getTimestamp());
        pendingInstall.setName(GsonUtils.toJson(adCacheEntry.source));
        pendingInstalls.put(packageName, pendingInstall);

        // 启动轮询
        scheduleCheck();
    }

}
