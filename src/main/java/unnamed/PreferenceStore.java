package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SP表
 */
public class PreferenceStore {

  private SharedPreferences prefs;

  public PreferenceStore(Context context, String name) {
    this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
  }

  public boolean contains(String key) {
    return prefs.contains(key);
  }

  public long getLong(String key) {
    return prefs.getLong(key, 0L);
  }

  public void putBoolean(String key, boolean value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(key, value);
    editor.commit();
  }

  public String getString(String key) {
    return prefs.getString(key, "");
  }

  public boolean remove(String key) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.remove(key);
    return editor.commit();
  }

  public boolean getBoolean(String key, boolean defValue) {
    return prefs.getBoolean(key, defValue);
  }

  public void putFloat(String key, float value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putFloat(key, value);
    editor.commit();
  }

  public float getFloat(String key) {
    return prefs.getFloat(key, 0F);
  }

  public boolean getBooleanOrFalse(String key) {
    return prefs.getBoolean(key, false);
  }

  public void putLong(String key, long value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong(key, value);
    editor.commit();
  }

  public void putString(String key, String value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(key, value);
    editor.commit();
  }

  public void putInt(String key, int value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt(key, value);
    editor.commit();
  }

  public int getInt(String key) {
    return prefs.getInt(key, 0);
  }
}
