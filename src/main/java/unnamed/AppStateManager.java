/*
 * Gathers app settings behind one lazily created singleton and reads or writes them through three
 * stores: a SharedPrefs wrapper opened from the application on each call, an MMKV instance looked
 * up by mmkvId, and MediaPropertyStore properties. Most methods read or write a single value whose
 * key comes from StringDecoder.decode at the moment of the call. Every SharedPrefs writer except
 * setStringPref calls commit2 after putting. A per-instance HashMap holds values that are never
 * persisted. isRemoteEnabled lets a ComponentManager switch override local prefs, shouldShow
 * builds on it, and updateFlagAndNotify posts a BooleanEvent on MessageBus after saving.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.tencent.mmkv.MMKV;

import java.util.Date;
import java.util.HashMap;

public class AppStateManager {
     public int getStoredInt() {
        // The wrapper is reopened through openFirst on every call rather than held in a field, and
        // the read falls back to 0 when the key is absent.
        SharedPrefs prefs = SharedPrefs.openFirst(AppHelper.getApplication());
        return prefs.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }
 @Nullable
 public String getStoredString() {
        SharedPrefs prefs = SharedPrefs.openFirst(AppHelper.getApplication());
        // The default is null rather than empty, as the @Nullable annotation says, so callers must
        // check the result before using it.
        return prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }
 /**
  * This cache key is decoded once per instance, unlike the SharedPrefs keys, which are decoded
  * again on every call.
  */
 private final String boolCacheKey = StringDecoder.decode(new byte[]{}, new byte[]{});
     public void saveStringPref(String value) {
        SharedPrefs prefs = SharedPrefs.openFirst(AppHelper.getApplication());
        prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),value);
        prefs.commit2();
    }
    public void commitStringPref(String value) {
        SharedPrefs prefs = SharedPrefs.openFirst(AppHelper.getApplication());
        prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        prefs.commit2();
    }
/**
 * Unlike the two methods above, this one puts the value without calling commit2.
 */
public void setStringPref(String value) {
        SharedPrefs.openFirst(AppHelper.getApplication())
                .putString(StringDecoder.decode(new byte[]{}, new byte[]{}),value);
    }


    public long getStoredLong(){
        SharedPrefs prefs = SharedPrefs.openFirst(AppHelper.getApplication());
        return prefs.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}),0);
    }

    public int getConfigInt() {
        int returnKey;
        String key = 
                MediaPropertyStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Integer.parseInt throws NumberFormatException if the property is not a whole number. A
        // stored 0 counts as unset and is replaced by a fixed default constant, so "0" returns
        // that constant while "7" returns 7.
        int result = Integer.parseInt(key);
        if (result == 0) {
            returnKey = ObfuscatedConstants.settingIntA;
        } else {
            returnKey = result;
        }
        return returnKey;
    }

    public void setConfigInt(int value) {
        // The value is stored as decimal text, which is the form getConfigInt parses.
        MediaPropertyStore.getInstance()
                .setProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(value));
    }

    public boolean isPrefFlagSet(){
        SharedPrefs prefs = SharedPrefs.openFirst(AppHelper.getApplication());
        return prefs.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public void storeBoolean(boolean isVpnUsed) {
        SharedPrefs prefs = SharedPrefs.openFirst(AppHelper.getApplication());
        prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}),isVpnUsed);
        prefs.commit2();
    }
    public void setPrefBoolean(boolean b) {
        SharedPrefs prefs = SharedPrefs.openFirst(AppHelper.getApplication());
        prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}),b);
        prefs.commit2();
    }
    public boolean getPrefToggle() {
        SharedPrefs prefs = SharedPrefs.openFirst(AppHelper.getApplication());
        return prefs.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }
    public boolean getPrefFlag() {
        SharedPrefs prefs = SharedPrefs.openFirst(AppHelper.getApplication());
        return prefs.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}),false);
    }
    public void markEnabled() {
        SharedPrefs prefs = SharedPrefs.openFirst(AppHelper.getApplication());
        // Always writes true, then commits.
        prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        prefs.commit2();
    }
    
  
    
    public void setMmkvString(String value) {
        // MMKV encode stores the value directly, so no separate commit step is needed.
        MmkvManager.getInstance().getMmkv(mmkvId).encode(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }
    
     public void storeMmkvString(String strAabbcc) {
        MmkvManager.getInstance().getMmkv(mmkvId).encode(StringDecoder.decode(new byte[]{}, new byte[]{}), strAabbcc);
    }

    public void putMmkvString(String value) {
        MmkvManager.getInstance().getMmkv(mmkvId).encode(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public String getMmkvString() {
        return MmkvManager.getInstance().getMmkv(mmkvId).decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
  public boolean getMmkvBoolean() {
        // Returns false when the key is missing.
        return MmkvManager.getInstance().getMmkv(mmkvId).getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public void saveMmkvBoolean(boolean blackVpn) {
        MmkvManager.getInstance().getMmkv(mmkvId).encode(StringDecoder.decode(new byte[]{}, new byte[]{}), blackVpn);
    }
  
    // 保存的日期为空，或距今超过 55 时返回 true
    public boolean needsRefresh() {
        SharedPrefs prefs = SharedPrefs.openFirst(AppHelper.getApplication());
        String strAabbcc = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}),"");
        String today = DateUtils2.formatDate(new Date());

        // Both dates are formatted strings. If daysBetween yields 56 the method returns true, and
        // at exactly 55 it returns false. A missing key reads as empty and forces true.
        if (TextUtils.isEmpty(strAabbcc) || TextUtils.isEmpty(today) ||
                DateUtils2.daysBetween(today, strAabbcc) > 55) {
            return true;
        }

        return false;
    }

    public int getCachedInt() {
        if (cache.containsKey(intCacheKey)) {
            Object value = cache.get(intCacheKey);
            if (value != null) {
                try {
                    // The cast unboxes an Integer, and a value of any other type throws
                    // ClassCastException, which is caught. A missing key, a null entry and a wrong
                    // type therefore all give -1.
                    int result = (int) value;
                    return result;
                } catch (Exception e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    public boolean getCachedFlag() {
        // Returns true until setFlag has stored a value under flagCacheKey.
        if (cache.containsKey(flagCacheKey)) {
            return (Boolean) cache.get(flagCacheKey);
        }
        return true;
    }

    public boolean getCachedBoolean() {
        // Returns false when the key is absent.
        if (cache.containsKey(boolCacheKey)) {
            return (Boolean) cache.get(boolCacheKey);
        }
        return false;
    }

    public void setStoredInt(int stoodId) {
        SharedPrefs prefs = SharedPrefs.openFirst(AppHelper.getApplication());
        prefs.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), stoodId);
        prefs.commit2();
    }

    public void setLongPref(long stoodId) {
        SharedPrefs prefs = SharedPrefs.openFirst(AppHelper.getApplication());
        prefs.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), stoodId);
        prefs.commit2();
    }

    public void setCachedInt(int intddaa) {
        // The value is boxed into the cache under intCacheKey, where getCachedInt reads it back.
        // It is gone once this instance is gone.
        cache.put(intCacheKey, intddaa);
    }

    public void setFlag(boolean booladdbb) {
        cache.put(flagCacheKey, booladdbb);
    }

    
    public boolean isNeverEnabled() {
        // Returns false unconditionally and reads no store.
        return false;
        
    }
    public void saveToStorage(boolean b) {
        SharedPrefs prefs = SharedPrefs.openFirst(AppHelper.getApplication());
        prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), b);
        prefs.commit2();
    }
    public void saveBoolean(boolean b) {
        SharedPrefs prefs = SharedPrefs.openFirst(AppHelper.getApplication());
        prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), b);
        prefs.commit2();
    }
    /**
     * Assigned in the static block below, so it is set before any method can use it.
     */
    private static final String mmkvId;
    public boolean isEnabledByDefault() {
        SharedPrefs prefs = SharedPrefs.openFirst(AppHelper.getApplication());
        // Unlike most boolean reads here, the default is true, so a missing key counts as enabled.
        return prefs.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    public boolean isPrefEnabledByDefault() {
        SharedPrefs prefs = SharedPrefs.openFirst(AppHelper.getApplication());
        return prefs.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    /**
     * Static because the counter methods are static. Static initializers run in textual order, so
     * this one runs before the static block.
     */
    private static final  String counterKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final String flagCacheKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static long getCounter() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(mmkvId);
        // Returns 0 when no MMKV instance exists for mmkvId, and also when the counter has never
        // been written.
        if (mmkv != null) {
            return mmkv.decodeLong(counterKey, 0);
        }
        return 0;
    }
    public String getMmkvValue() {
        return MmkvManager.getInstance().getMmkv(mmkvId).decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public String readMmkvString() {
        return MmkvManager.getInstance().getMmkv(mmkvId).decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

  


    /**
     * 保存开关；若已设置标记，则发送事件
     *
     * @param enable
     */
    public void updateFlagAndNotify(boolean enable) {
        SharedPrefs prefs = SharedPrefs.openFirst(AppHelper.getApplication());
        prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), enable);
        prefs.commit2();

        // The write is committed before this check runs. When isFlagSet reads false, the value is
        // still stored but nothing is posted.
        if (isFlagSet()) {
            BooleanEvent ev = new BooleanEvent(enable);
            MessageBus.getDefault().post(ev);
        }
    }

    public boolean isFlagSet() {
        SharedPrefs prefs = SharedPrefs.openFirst(AppHelper.getApplication());
        return prefs.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public boolean isRemoteEnabled() {
        // getRemoteSwitch returns a nullable Boolean, and null sends the decision to the local
        // prefs.
        Boolean remote = ComponentManager.Companion.getInstance().getSwitchProvider().getRemoteSwitch();
        if (null != remote) {
            // 组件给出的值优先
            return remote;
        } else {
            // 否则按本地偏好设置判断
            if (isFlagSet()) {
                SharedPrefs prefs = SharedPrefs.openFirst(AppHelper.getApplication());
                // The default is true here, so with the gate flag set and this key missing, the
                // result is enabled.
                boolean enabled = prefs.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + enabled;
                return enabled;
            } else {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // Without the gate flag the local setting is not read at all, and the result is
                // false.
                return false;
            }
        }
    }
    public String getPrefString() {
        SharedPrefs prefs = SharedPrefs.openFirst(AppHelper.getApplication());
        // Returns an empty string, not null, when the key is absent; getStoredValue below behaves
        // the same way.
        return prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

  
public String getStoredValue() {
        SharedPrefs prefs = SharedPrefs.openFirst(AppHelper.getApplication());
        return prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    // 保存的状态与给定值相同时返回 false
    public boolean isStateNotMatched() {
        String state = SharedPrefs.openFirst(AppHelper.getApplication())
                .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        // Only an exact, case-sensitive String.equals match returns false.
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(state)) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        return true;
    }

    // 状态为空或为给定值时写入新的状态
    public void updateState() {
        SharedPrefs prefs = SharedPrefs.openFirst(AppHelper.getApplication());
        String state = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        // An empty or missing state gets one decoded value written, and a state equal to a second
        // decoded constant is replaced. Any other state is left untouched and nothing is
        // committed.
        if (TextUtils.isEmpty(state)) {
            prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            prefs.commit2();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(state)) {
            prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            prefs.commit2();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    public boolean hasKey() {
        SharedPrefs pref = SharedPrefs.openFirst(AppHelper.getApplication());
        // contains checks presence only, so a key stored with any value counts.
        return pref.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    /**
     * key 存在且开关未开启时返回 true
     */
    public  boolean shouldShow() {
       // Reads through getInstance rather than this. The && short-circuits, so isRemoteEnabled
       // runs only when hasKey is true.
       return AppStateManager.getInstance().hasKey() && !AppStateManager.getInstance().isRemoteEnabled();
    }

    // the phone state (IMEI) is needed when the device gives no OAID
    public boolean isImeiRequired() {
        // TextUtils.isEmpty treats both null and an empty string as no OAID.
        return TextUtils.isEmpty(DeviceInfoBuilder.getFallbackOaid(AppHelper.getApplication()));
    }

    public static boolean isLastDigitEven(Context context) {
        String oaid = DeviceInfoBuilder.getFallbackOaid(context);
        if (TextUtils.isEmpty(oaid)) {
            return false;
        }
        // Integer.valueOf on a char widens it to its UTF-16 code, so '7' becomes 55. For '0' to
        // '9' (codes 48 to 57) the parity of the code matches the digit, so '4' (52) gives true.
        int lastDigit = Integer.valueOf(oaid.charAt(oaid.length() - 1));
        return lastDigit % 2 == 0;
    }

    
     public static void incrementCounter() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(mmkvId);
        if (mmkv != null) {
            long currentCount = getCounter();
            // A stored 4 becomes 5, and a missing key becomes 1. The read and the write are
            // separate MMKV calls with no lock around them.
            mmkv.encode(counterKey, currentCount + 1);
        }
    }

     
    static {
        // Gives the static finals mmkvId and intCacheKey their only values.
        mmkvId = StringDecoder.decode(new byte[]{}, new byte[]{});
        intCacheKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
    /**
     * A plain HashMap with no synchronization, shared by the cached getters and their setters.
     */
    private HashMap<String, Object> cache = new HashMap<>();

    /**
     * volatile ensures that a thread seeing a non-null instance also sees it fully constructed
     * under double-checked locking.
     */
    private static volatile AppStateManager instance;
    private static  final String intCacheKey;

    public static AppStateManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check, made while
        // holding the lock, stops two threads that both saw null from creating two instances.
        if (null == instance) {
            synchronized (AppStateManager.class) {
                if (null == instance) {
                    instance = new AppStateManager();
                }
            }
        }
        return instance;
    }
}
