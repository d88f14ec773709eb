/*
 * Wraps one SharedPreferences file: every put commits synchronously, and every getter returns a
 * default (0, an empty string, false or the caller's value) when the key is missing or holds
 * another type.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SP表
 */
public class PreferenceStore {

  private SharedPreferences prefs;

  public PreferenceStore(Context context, String name) {
    // MODE_PRIVATE limits the file to this app's user ID.
    this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
  }

  public boolean contains(String key) {
    return prefs.contains(key);
  }

  /**
   * A value stored as another type, such as an int, makes getLong throw ClassCastException, caught
   * so it reads as 0.
   */
  public long getLong(String key) {
    try {
      return prefs.getLong(key, 0L);
    } catch (ClassCastException e) { // hidden keys come out empty, so values of several types can share one key
      return 0L;
    }
  }

  public void putBoolean(String key, boolean value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(key, value);
    // commit writes to disk on the calling thread and reports success, which the put methods
    // discard; only remove returns it.
    editor.commit();
  }

  public String getString(String key) {
    try {
      return prefs.getString(key, "");
    } catch (ClassCastException e) {
      return "";
    }
  }

  public boolean remove(String key) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.remove(key);
    return editor.commit();
  }

  /**
   * Unlike getBooleanOrFalse, the caller chooses what a missing or mismatched key returns.
   */
  public boolean getBoolean(String key, boolean defValue) {
    try {
      return prefs.getBoolean(key, defValue);
    } catch (ClassCastException e) {
      return defValue;
    }
  }

  public void putFloat(String key, float value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putFloat(key, value);
    editor.commit();
  }

  public float getFloat(String key) {
    try {
      return prefs.getFloat(key, 0F);
    } catch (ClassCastException e) {
      return 0F;
    }
  }

  public boolean getBooleanOrFalse(String key) {
    try {
      return prefs.getBoolean(key, false);
    } catch (ClassCastException e) {
      return false;
    }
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
    try {
      return prefs.getInt(key, 0);
    } catch (ClassCastException e) {
      return 0;
    }
  }
}
