/*
 * Collects analytics events and sends them through AdStrategyClient, holding them in a pending
 * list while PrivacyPolicyManager reports enabled. The single instance comes from InstanceHolder,
 * and every public report and track method ends in handleEvent, which either queues the call or
 * picks one of three send paths by event type. The tracking path builds its JSON from a cached
 * device-info map, the user properties held in userStore and the caller's properties.
 * setInitialized(false) must run before queued events can leave: it builds the device info, then
 * replays and clears the queue. Access to userStore is serialized by locking on the store itself.
 */
package unnamed;

import com.android.volley.Response;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker3 {
    /**
     * Log tag used when reading the package version fails in buildDeviceInfo.
     */
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Android ID read at construction or in setInitialized; buildDeviceInfo adds it only when
     * non-empty, so it must be set before that method runs.
     */
    private String channel = null;
    /**
     * Unmodifiable map copied into every tracking-path event; stays null until the privacy gate is
     * off at construction or setInitialized(false) runs.
     */
    private Map<String, Object> deviceInfo;
    private final JsonConfigStore userStore;
    private final ValueStore sessionStore;

    /**
     * Calls deferred by handleEvent while the privacy gate is on; created on first use and
     * replayed in insertion order by setInitialized.
     */
    private List<PendingEvent> pendingEvents;
    private SimpleDateFormat dateFormat;
    /**
     * Private so the only instance is the one InstanceHolder creates; device info is gathered here
     * only when the privacy gate is already off, otherwise it waits for setInitialized(false).
     */
    private EventTracker3(){
        if (!PrivacyPolicyManager.getInstance().isEnabled()){
            channel = DeviceInfo.getAndroidId(AppSdk.getApplication());
            deviceInfo = buildDeviceInfo();
        }
        userStore = new JsonConfigStore();
        sessionStore = new ValueStore();
    }
    /**
     * Stores every argument, callbacks included, so the replay in setInitialized can call
     * handleEvent exactly as the original caller did.
     */
    private void queueEvent(String eventType, String eventName, JSONObject properties, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        synchronized (pendingEvents) {
            pendingEvents.add(new PendingEvent(eventType, eventName, properties, success, error));
        }
    }

    /**
     * Returns true when no date has been stored yet; otherwise compares the stored string with the
     * current time formatted by the cached pattern, so the answer depends on the default time zone
     * and locale.
     */
    private boolean isSameDay(long time) {
        String lastDate = sessionStore.loadValue();
        if (TextUtils.isEmpty(lastDate)) {
            return true;
        }

        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.getDefault());
        }
        String currentDateStr = dateFormat.format(time);
        return lastDate.equals(currentDateStr);
    }

    /**
     * Fire-and-forget form: passes null listeners to handleEvent.
     */
    private void sendEvent(String eventType, String eventName, JSONObject properties){
        handleEvent(eventType, eventName, properties, null, null);
    }

    public static EventTracker3 getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Wraps each lookup that can throw in its own try, so one failure leaves the other entries in
     * place; the result is read-only because the same map is reused for every event.
     */
    private Map<String, Object> buildDeviceInfo(){
        Map<String, Object> infos = new HashMap<>();
        infos.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            SdkHost appConfig = ServiceRegistry.getService(SdkHost.class);
            infos.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appConfig.getAppId());
            infos.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appConfig.getSDKVersionCode());
        } catch (Exception e) {
        }
        String systemVersion = android.os.Build.VERSION.RELEASE;
        // Null or empty values here are replaced by a decoded default rather than left out, so
        // these two keys are present even on odd devices.
        infos.put(StringDecoder.decode(new byte[]{}, new byte[]{}), systemVersion == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : systemVersion);
        infos.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfoUtils.getDeviceBrand());
        String model = android.os.Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            infos.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            infos.put(StringDecoder.decode(new byte[]{}, new byte[]{}), model.trim());
        }

        try {
            PackageInfo packageInfo = AppSdk.getApplication().getPackageManager().getPackageInfo(AppSdk.getApplication().getPackageName(), 0);
            infos.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionName);
        } catch (Exception e) {
            LogUtils.logError(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logException(TAG, e);
        }

        DisplayMetrics displayMetrics = AppSdk.getApplication().getResources().getDisplayMetrics();
        int height = 0;
        int width = 0;
        // 默认使用DisplayMetrics获取
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
        int rotation = 0;
        try {
            WindowManager windowManager = (WindowManager) AppSdk.getApplication().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Display display = windowManager.getDefaultDisplay();
            rotation = display.getRotation();

            // 从API 17开始，可以使用getRealSize获取真实尺寸
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point size = new Point();
                display.getRealSize(size);
                width = size.x;
                height = size.y;
            }
            // The display rotation decides, through the DeviceInfoUtils helpers, which of width
            // and height each of these two entries receives.
            infos.put(StringDecoder.decode(new byte[]{9, 66, 81, 75, 87, 81, 86, 111, 66, 88, 92, 89, 89}, new byte[]{}), DeviceInfoUtils.chooseIfNotZeroOrTwo(rotation, width, height));
            infos.put(StringDecoder.decode(new byte[]{9, 66, 81, 75, 87, 81, 86, 111, 93, 84, 81, 74, 89, 70}, new byte[]{}), DeviceInfoUtils.chooseIfZeroOrTwo(rotation, width, height));
        } catch (Exception e) {
            // If the window service or display lookup throws, whatever width and height were read
            // so far are stored unrotated under separate keys.
            infos.put(StringDecoder.decode(new byte[]{}, new byte[]{}), width);
            infos.put(StringDecoder.decode(new byte[]{}, new byte[]{}), height);
        }

        if (!TextUtils.isEmpty(channel)) {
            infos.put(StringDecoder.decode(new byte[]{}, new byte[]{}), channel);
        }

        return Collections.unmodifiableMap(infos);
    }
    private void handleEvent(String eventType, String eventName, JSONObject properties, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // While the privacy gate is on nothing is sent; the call waits for setInitialized to
        // replay it.
        if (PrivacyPolicyManager.getInstance().isEnabled()) {
            queueEvent(eventType, eventName, properties, success, error);
            return;
        }
        try {
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(eventType)) {
                // Device info, then stored user properties, then the caller's properties are
                // copied in that order; the success and error listeners are not used on this path.
                final JSONObject eventJsonObject = new JSONObject(deviceInfo);
                synchronized (userStore) {
                    DeviceInfoUtils.copyJson(userStore.load(), eventJsonObject);
                }
                DeviceInfoUtils.copyJson(properties, eventJsonObject);
                final String netWorkType = NetworkTypeHelper.getNetworkName(AppSdk.getApplication());
                eventJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), netWorkType.equals(StringDecoder.decode(new byte[]{}, new byte[]{})));
                eventJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), netWorkType);
                long currentTimeMillis = System.currentTimeMillis();
                eventJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isSameDay(currentTimeMillis));
                // The device-info value is written only when the event JSON already has the
                // checked key and the device map holds an entry for it.
                if (eventJsonObject.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (deviceInfo.containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                        eventJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceInfo.get(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }
                }
                AdStrategyClient.getInstance().uploadJson(eventName, eventJsonObject);
            } else {
                // The other types send only the caller's properties, without device or user data,
                // and pass the listeners on; a type matching neither constant is dropped without
                // any call.
                final JSONObject body = new JSONObject();
                DeviceInfoUtils.copyJson(properties, body);
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(eventType)) {
                    AdStrategyClient.getInstance().postJson(body, success, error);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(eventType)){
                    AdStrategyClient.getInstance().fetchJson(body, success, error);
                }
            }
        } catch (JSONException e) {
            // JSON errors are only printed; the event is lost and neither listener is called.
            e.printStackTrace();
        }
    }

    /**
     * 上报事件
     * @param properties        上报的事件属性
     * @param success           上传成功回调
     * @param error             上传失败回调
     */
    public void reportWithCallback(JSONObject properties, Response.Listener<JSONObject> success, Response.ErrorListener error){
        handleEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), null, properties, success, error);
    }

    /**
     * 上报事件
     * @param properties 上报的事件属性
     */
    public void report(JSONObject properties){
        sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), null, properties);
    }

    /**
     * 为false时初始化设备信息并发送缓存的事件
     *
     * @param init 状态标记
     */
    public void setInitialized(boolean init){
        // Only false does anything; channel is refreshed before buildDeviceInfo because the map
        // reads it.
        if (!init){
            channel = DeviceInfo.getAndroidId(AppSdk.getApplication());
            deviceInfo = buildDeviceInfo();
            if (pendingEvents != null) {
                synchronized (pendingEvents) {
                    // Each queued call goes through handleEvent again in the order it was added,
                    // then the list is emptied under the same lock.
                    for (PendingEvent event : pendingEvents) {
                        handleEvent(event.eventType, event.eventName, event.properties, event.success, event.error);
                    }
                    pendingEvents.clear();
                }
            }
        }
    }

    /**
     * Inner (non-static) holder for one deferred handleEvent call.
     */
    public class PendingEvent {
        public String eventType;
        public String eventName;
        public JSONObject properties;
        public Response.Listener<JSONObject> success;
        public Response.ErrorListener error;
        public PendingEvent(String eventType, String eventName, JSONObject properties, Response.Listener<JSONObject> success, Response.ErrorListener error) {
            this.eventType = eventType;
            this.eventName = eventName;
            this.properties = properties;
            this.success = success;
            this.error = error;
        }
    }

    /**
     * 合并用户属性
     * @param userInfo 用户属性
     */
    public void mergeUserInfo(JSONObject userInfo){
        // Null input is ignored and nothing is saved.
        if (userInfo == null){
            return;
        }
        synchronized (userStore){
            // Load, merge and save run under one lock so concurrent updates to the stored user
            // properties do not overwrite each other.
            final JSONObject local = userStore.load();
            DeviceInfoUtils.mergeJson(userInfo, local);
            userStore.save(local);
        }
    }

    /**
     * 清除用户属性
     */
    public void clearUserInfo(){
        synchronized (userStore) {
            // Replaces the stored properties with an empty object.
            userStore.save(new JSONObject());
        }
    }

    /**
     * 删除某一个属性
     * @param key 键
     */
    public void removeUserInfo(String key){
        synchronized (userStore) {
            final JSONObject local = userStore.load();
            // A missing key leaves the object unchanged; it is saved either way.
            local.remove(key);
            userStore.save(local);
        }
    }

    /**
     * 统计简单事件
     * @param eventName 事件名称
     */
    public void trackEvent(String eventName){
        // Sends an empty property object rather than null.
        sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName, new JSONObject());
    }

    /**
     * 统计带事件属性的事件
     * @param eventName 事件名称
     * @param properties 事件属性
     */
    public void trackEventWithData(String eventName, JSONObject properties){
        sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName, properties);
    }

    /**
     * 获取用户属性
     * @return 用户属性
     */
    public JSONObject getUserInfo(){
        synchronized (userStore) {
            return userStore.load();
        }
    }

    public static class InstanceHolder {
        /**
         * Built when InstanceHolder is first initialized; JVM class initialization runs this once.
         */
        private static final EventTracker3 instance = new EventTracker3();

        private InstanceHolder() {}

        public static EventTracker3 getInstance() {
            return instance;
        }
    }

    /**
     * Three string constants, each decoded when the interface is first initialized.
     */
    public interface EventKeys {
        String KEY_FIRST = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_SECOND = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_THIRD = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
