/*
 * Singleton switch that stores one flag in the second SharedPrefs store under a decoded key.
 */
package unnamed;

public class PrivacyStore implements BooleanSwitch {

    public static PrivacyStore getInstance() {
        return Holder.get();
    }

    public static class Holder {
        private static final PrivacyStore instance = new PrivacyStore();

        private Holder() {
        }

        public static PrivacyStore get() {
            return instance;
        }
    }

    @Override
    public boolean setEnabled(boolean enabled) {
        SharedPrefs prefs = SharedPrefs.openSecond(AppHelper.getApplication());
        prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), enabled);
        // The result of commit2 is returned as is, so callers learn the write's outcome.
        return prefs.commit2();
    }

    @Override
    public boolean isEnabled() {
        // Read from storage on every call; false until a value has been stored.
        return SharedPrefs.openSecond(AppHelper.getApplication()).getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

}
