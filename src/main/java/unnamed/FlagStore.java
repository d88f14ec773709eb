/*
 * Persists one boolean flag in a PreferenceStore opened on the application under keys from
 * StringDecoder. The flag reads true until set.
 */
package unnamed;

public class FlagStore {
    private final PreferenceStore store;

    public FlagStore() {
        store = new PreferenceStore(AppSdk.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void setFlag(boolean flag) {
        store.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), flag);
    }

    public boolean getFlag() {
        return store.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }
}
