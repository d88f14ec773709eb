/*
 * Hands out one AlarmScheduler per name from a lazily created singleton that caches them by name.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * 获取业务使用的SharePreference的类
 */
public class PreferenceStoreCache {

  private static final String NAME_SEPARATOR;

  static {
    NAME_SEPARATOR = StringDecoder.decode(new byte[]{}, new byte[]{});
  }

  private static PreferenceStoreCache instance;

  /**
   * The context matters only on the first call; later calls return the existing instance whatever
   * they pass.
   */
  public static PreferenceStoreCache getInstance(Context context) {
    if (instance == null) {
      instance = new PreferenceStoreCache(context);
    }
    return instance;
  }

  private Context appContext;

  private HashMap<String, AlarmScheduler> cache = new HashMap<>();

  private PreferenceStoreCache(Context context) {
    // Keeping the application context, when there is one, stops the singleton from holding a
    // shorter-lived context.
    Context applicationContext = context.getApplicationContext();
    if (applicationContext != null) {
      appContext = applicationContext;
    } else {
      appContext = context;
    }
  }

  public AlarmScheduler getPreferences(String name) {
    if (TextUtils.isEmpty(name)) {
      return null;
    }
    synchronized (cache) {
      AlarmScheduler preferences = cache.get(name);
      if (preferences == null) {
        // Locking on the map makes concurrent callers share one object per name, built from the
        // package name, separator and name joined.
        preferences = new AlarmScheduler(appContext, appContext.getPackageName() + NAME_SEPARATOR + name);
        cache.put(name, preferences);
      }
      return preferences;
    }
  }
}
