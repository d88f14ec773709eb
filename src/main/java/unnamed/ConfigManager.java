/*
 * Loads app configuration and the user profile from a backend through a process-wide singleton,
 * keeps each in a memory field, and mirrors them into MMKV entries whose keys come from the device
 * id. A config request first runs on a worker task and reuses the in-memory copy when present.
 * Otherwise it queues the callback, and one network call guarded by an atomic flag answers every
 * queued caller on the main thread, either with the parsed config or with a failure message. A
 * profile fetch goes straight to the token request and posts its result to the main thread. The
 * two login methods relay each LoginManager outcome to the caller's callback.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;
import com.syvetor.basis.componentprovider.push.IPushService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Singleton that manages app configuration, user info
 * and login flows.
 * <p>
 * Fetches configuration and user info from the backend, caches them in MMKV,
 * and provides login methods for third-party and Alipay authentication.
 * </p>
 */
public class ConfigManager {

  /**
   * Volatile so that double-checked locking in getInstance hands other threads a fully constructed
   * object.
   */
  private static volatile ConfigManager instance;

  /**
   * Filled lazily by getConfig from MMKV or by saveConfig after a successful request; while it is
   * non-null, requestConfig answers from it without any network call.
   */
  private AppConfig2 cachedConfig;

  /**
   * Filled lazily by getUserInfo from MMKV or by saveUserInfo after a successful fetch.
   */
  private UserInfo2 cachedProfile;

  private final IPushService pushService;

  /**
   * Callbacks waiting for the in-flight config request, guarded by synchronizing on the list
   * itself and drained by takePendingCallbacks when the request succeeds or fails.
   */
  private final List<ConfigCallback> pendingCallbacks = new ArrayList<>();

  /**
   * True while a config request is in flight; the success path, notifyFailure and
   * notifyRequestError each set it back to false before delivering results.
   */
  private AtomicBoolean requesting = new AtomicBoolean(false);

  private ConfigManager() {
    pushService = ComponentManager.Companion.getInstance().getPushService();
  }

  /**
   * The outer check skips the lock once the instance exists; the inner check stops two threads
   * that both saw null from building two managers.
   */
  public static ConfigManager getInstance() {
    if (instance == null) {
      synchronized (ConfigManager.class) {
        if (instance == null) {
          instance = new ConfigManager();
        }
      }
    }
    return instance;
  }

  /**
   * Dropping the reference makes the next getInstance build a new manager with empty caches and an
   * empty pending list; code still holding the old instance keeps using it.
   */
  public static synchronized void reset() {
    if (instance != null) {
      instance = null;
    }
  }

  private void clearSession() {
    SensorsAnalyticsHelper.noOp();
    ComponentManager.Companion.getInstance().getAccountService().clear();
  }

  /**
   * A null identity is ignored entirely; an empty one skips tracking but is still written to
   * preferences. The event is tracked only when the identity differs from the analytics service's
   * current user id, so repeating the same id rewrites the preference without tracking again.
   */
  public void setUserIdentity(String identity) {
    if (identity == null) {
      return;
    }
    String currentSensorsId = ComponentManager.Companion
        .getInstance().getAnalyticsService()
        .getUserId();
    if (!TextUtils.isEmpty(identity) && !identity.equals(currentSensorsId)) {
      try {
        JSONObject props = new JSONObject();
        props.put(
            StringDecoder.decode(new byte[] {}, new byte[] {}),
            identity);
        SensorsDataAPI.sharedInstance().track(
            StringDecoder.decode(new byte[] {}, new byte[] {}),
            props);
      } catch (Exception e) {
        // A failure while building or tracking the event is only logged, so the preference write
        // below still happens.
        e.printStackTrace();
      }
    }
    SharedPrefs sp = SharedPrefs.openFirst(AppHelper.getApplication());
    sp.putString(StringDecoder.decode(new byte[] {}, new byte[] {}), identity);
    sp.commit2();
  }

  /**
   * Reads the stored value from the second preferences file and passes it to onConfigApplied. When
   * it is missing or empty, one re-read is scheduled instead.
   */
  public void fetchConfig() {
    try {
      SharedPrefs sp = SharedPrefs.openSecond(AppHelper.getApplication());
      String storedValue = sp.getString(StringDecoder.decode(new byte[] {}, new byte[] {}), null);
      if (TextUtils.isEmpty(storedValue)) {
        // Not stored yet: read it again after a short delay
        Runnable retryTask = new Runnable() {
          @Override
          public void run() {
            SharedPrefs sp = SharedPrefs.openSecond(AppHelper.getApplication());
            String storedValue = sp.getString(StringDecoder.decode(new byte[] {}, new byte[] {}), null);
            onConfigApplied(storedValue);
          }
        };
        // The delayed re-read happens once, on the main thread; a value that is still absent then
        // reaches onConfigApplied as null or empty, with no further attempts.
        ThreadUtils3.postMainDelayed(retryTask, 2000);
      } else {
        onConfigApplied(storedValue);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void onConfigApplied(String value) {
  }

  /**
   * Runs requestConfig off the calling thread, so a cached config reaches the callback on the
   * executor thread while a network result reaches it on the main thread.
   */
  public void addCallback(ConfigCallback callback) {
    Runnable requester = new Runnable() {
      @Override
      public void run() {
        requestConfig(callback);
      }
    };
    TaskExecutor.executeTask(requester);
  }

  private void requestConfig(ConfigCallback callback) {
    // Reading the field once into a local keeps the null check and the delivered value consistent
    // if another thread updates the field meanwhile.
    AppConfig2 cached = cachedConfig;
    if (cached != null) {
      if (callback != null) {
        callback.onSuccess(cached);
      }
      return;
    }
    // A null callback is not queued but can still start a request, which fills the cache for later
    // callers.
    if (callback != null) {
      synchronized (pendingCallbacks) {
        pendingCallbacks.add(callback);
      }
    }
    // Only one request runs at a time; later callbacks wait in the pending list
    if (requesting.compareAndSet(false, true)) {
      try {
        // onConfigSuccess and onConfigError both repost to the main thread, so parsing, caching
        // and every callback run there.
        ApiClient2.getInstance().requestWithDeviceInfo(response -> onConfigSuccess(response),
            error -> onConfigError(error));
      } catch (Exception e) {
        // If issuing the request throws, notifyFailure clears the flag and fails the queued
        // callbacks; otherwise the flag would stay set and later callers would wait in the list
        // with no request running.
        Runnable cleanupTask = new Runnable() {
          @Override
          public void run() {
            notifyFailure();
          }
        };
        ThreadUtils3.postToMainThread(cleanupTask);
      }
    }
  }

  /**
   * Parses the payload field with fastjson; a payload that parses to null goes to notifyFailure,
   * which also clears the flag, and nothing is cached.
   */
  private void handleConfigResponse(JSONObject response) {
    String payload = response.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
    AppConfig2 remoteConfig = JSON.parseObject(payload, AppConfig2.class);
    if (remoteConfig == null) {
      notifyFailure();
      return;
    }
    // The identifier defaults to an empty string, which saveConfig replaces with the device id
    // when it builds the storage key.
    String identifier = response.optString(StringDecoder.decode(new byte[] {}, new byte[] {}), "");
    saveConfig(identifier, remoteConfig);
    // The flag is cleared only after cachedConfig is set, so a request arriving now is answered
    // from memory rather than starting another network call.
    requesting.set(false);
    List<ConfigCallback> currentCallbacks = takePendingCallbacks();
    Iterator<ConfigCallback> iterator = currentCallbacks.iterator();
    while (iterator.hasNext()) {
      ConfigCallback cb = iterator.next();
      if (cb != null) {
        cb.onSuccess(remoteConfig);
      }
    }
  }

  /**
   * Copies and clears the list under the lock, so callbacks then run outside it; a callback added
   * during delivery lands in the fresh list instead of disturbing the iteration.
   */
  private List<ConfigCallback> takePendingCallbacks() {
    synchronized (pendingCallbacks) {
      List<ConfigCallback> taken = new ArrayList<>(pendingCallbacks);
      pendingCallbacks.clear();
      return taken;
    }
  }

  /**
   * Fails each queued callback with one fixed message and leaves cachedConfig unchanged.
   */
  private void notifyFailure() {
    requesting.set(false);
    List<ConfigCallback> currentCallbacks = takePendingCallbacks();
    Iterator<ConfigCallback> iterator = currentCallbacks.iterator();
    while (iterator.hasNext()) {
      ConfigCallback cb = iterator.next();
      if (cb != null) {
        cb.onFailure(StringDecoder.decode(new byte[] {}, new byte[] {}));
      }
    }
  }

  /**
   * Wraps the caller's callback and forwards success, cancel and error unchanged; the callback is
   * used without a null check, so it must not be null.
   */
  public void loginWithThirdParty(Context context, AdLoadCallback callback) {
    LoginManager.getInstance()
        .login(context, new AdLoadCallback() {
          @Override
          public void onSuccess(AdLoadResult result) {
            callback.onSuccess(result);
          }

          @Override
          public void onCancel() {
            callback.onCancel();
          }

          @Override
          public void onError(String msg) {
            callback.onError(msg);
          }
        });
  }

  /**
   * Same relay as loginWithThirdParty but for the Alipay auth callback type; the callback must
   * likewise be non-null.
   */
  public void loginWithAlipay(Context context, AlipayAuthCallback callback) {
    LoginManager.getInstance()
        .login(context, new AlipayAuthCallback() {
          @Override
          public void onSuccess(AlipayAuthBean authBean) {
            callback.onSuccess(authBean);
          }

          @Override
          public void onCancel() {
            callback.onCancel();
          }

          @Override
          public void onError(String msg) {
            callback.onError(msg);
          }
        });
  }

  /**
   * Tries the key built from the prefix plus the upper-case MD5 of the device id, which is the
   * form saveConfig writes. If that yields nothing, it tries the prefix plus the device id's
   * hashCode. When both miss, the field stays null and the next call reads MMKV again.
   */
  public AppConfig2 getConfig() {
    if (cachedConfig == null) {
      // The source of the device id depends on the debug flag, so debug and release builds may
      // read different keys.
      String deviceId = DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebug());
      MMKV mmkv = MmkvManager.getInstance()
          .getMmkv(StringDecoder.decode(new byte[] {}, new byte[] {}));
      String hashedKey = HashUtils2.md5Upper(deviceId);
      String json = mmkv.getString(StringDecoder.decode(new byte[] {}, new byte[] {}) + hashedKey, null);
      cachedConfig = JSON.parseObject(json, AppConfig2.class);
      if (cachedConfig == null) {
        // Fall back to the entry keyed by the device id's hash code
        json = mmkv.getString(StringDecoder.decode(new byte[] {}, new byte[] {}) + deviceId.hashCode(), null);
        cachedConfig = JSON.parseObject(json, AppConfig2.class);
      }
    }
    return cachedConfig;
  }

  /**
   * The key is the prefix plus the device id's String.hashCode, the same form saveUserInfo writes;
   * a miss leaves the field null so the next call retries.
   */
  public UserInfo2 getUserInfo() {
    if (cachedProfile == null) {
      String deviceId = DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebug());
      MMKV mmkv = MmkvManager.getInstance()
          .getMmkv(StringDecoder.decode(new byte[] {}, new byte[] {}));
      String key = StringDecoder.decode(new byte[] {}, new byte[] {}) + deviceId.hashCode();
      String profile = mmkv.getString(key, null);
      cachedProfile = JSON.parseObject(profile, UserInfo2.class);
    }
    return cachedProfile;
  }

  /**
   * Request errors reach the callback on the main thread, but an exception thrown while issuing
   * the request reports failure directly on the calling thread.
   */
  public void fetchUserInfo(UserInfoCallback callback) {
    try {
      ApiClient2.getInstance().requestWithToken(response -> handleUserInfoResponse(callback, response),
          error -> {
            if (callback != null) {
              Runnable failureTask = new Runnable() {
                @Override
                public void run() {
                  // VolleyError.getMessage may be null, so callers can receive a null failure
                  // message.
                  callback.onFailure(error.getMessage());
                }
              };
              ThreadUtils3.postToMainThread(failureTask);
            }
          });
    } catch (Exception e) {
      e.printStackTrace();
      if (callback != null) {
        callback.onFailure(StringDecoder.decode(new byte[] {}, new byte[] {}));
      }
    }
  }

  /**
   * Caches the profile before posting success, so the cache is already updated when the callback
   * is scheduled; a payload that parses to null posts a fixed failure message and caches nothing.
   */
  private void handleUserInfoResponse(UserInfoCallback callback,
      JSONObject response) {
    String payload = response.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
    UserInfo2 userInfo = JSON.parseObject(payload, UserInfo2.class);
    if (userInfo == null) {
      if (callback != null) {
        Runnable failureTask = new Runnable() {
          @Override
          public void run() {
            callback.onFailure(StringDecoder.decode(new byte[] {}, new byte[] {}));
          }
        };
        ThreadUtils3.postToMainThread(failureTask);
      }
      return;
    }
    saveUserInfo(userInfo);
    if (callback != null) {
      Runnable successTask = new Runnable() {
        @Override
        public void run() {
          callback.onSuccess(userInfo);
        }
      };
      ThreadUtils3.postToMainThread(successTask);
    }
  }

  /**
   * Updates memory and the analytics profile value, then stores the JSON under the prefix plus the
   * upper-case MD5 of the identifier, or of the device id when the identifier is empty. getConfig
   * looks up only device-id keys, so it finds this entry only when the identifier is empty or
   * equals the device id.
   */
  private void saveConfig(String deviceId, AppConfig2 config) {
    cachedConfig = config;
    SensorsAnalyticsHelper.setProfileValue(config.profileValue);
    MmkvManager manager = MmkvManager.getInstance();
    MMKV mmkv = manager.getMmkv(StringDecoder.decode(new byte[] {}, new byte[] {}));
    String json = JSON.toJSON(config).toString();
    String keyId = deviceId;
    if (TextUtils.isEmpty(keyId)) {
      keyId = DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebug());
    }
    String finalKey = StringDecoder.decode(new byte[] {}, new byte[] {}) + HashUtils2.md5Upper(keyId);
    mmkv.putString(finalKey, json);
  }

  private void saveUserInfo(UserInfo2 userInfo) {
    cachedProfile = userInfo;
    String json = JSON.toJSON(userInfo).toString();
    MMKV mmkv = MmkvManager.getInstance()
        .getMmkv(StringDecoder.decode(new byte[] {}, new byte[] {}));
    String deviceId = DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebug());
    // Uses String.hashCode of the device id, not the MD5 form used for config, matching the key
    // getUserInfo reads.
    String key = StringDecoder.decode(new byte[] {}, new byte[] {}) + deviceId.hashCode();
    mmkv.putString(key, json);
  }

  /**
   * Moves response handling onto the main thread so that caching and the queued callbacks run
   * there.
   */
  private void onConfigSuccess(JSONObject jsonObject) {
    Runnable osToMmName = new Runnable() {
      @Override
      public void run() {
        handleConfigResponse(jsonObject);
      }
    };
    ThreadUtils3.postToMainThread(osToMmName);
  }

  private void onConfigError(VolleyError error) {
    Runnable osFromMmName = new Runnable() {
      @Override
      public void run() {
        notifyRequestError(error);
      }
    };
    ThreadUtils3.postToMainThread(osFromMmName);
  }

  /**
   * Works like notifyFailure but passes on Volley's message, which may be null, instead of a fixed
   * text.
   */
  private void notifyRequestError(VolleyError error) {
    requesting.set(false);
    List<ConfigCallback> currentCallbacks = takePendingCallbacks();
    Iterator<ConfigCallback> iterator = currentCallbacks.iterator();
    while (iterator.hasNext()) {
      ConfigCallback cb = iterator.next();
      if (cb != null) {
        cb.onFailure(error.getMessage());
      }
    }
  }
}
