/*
 * Lazily created singleton that stores one string under a fixed decoded key in MediaPropertyStore,
 * writing with setValue and reading with getValue.
 */
package unnamed;

/**
 * 读写一个固定键的值的单例存取器。
 */
public class AdPreferences {

    private static volatile AdPreferences instance;

    private static final String prefKey = StringDecoder.decode(new byte[]{},
            new byte[]{});

    private AdPreferences() {
    }

    /**
     * Double-checked locking: the volatile field lets other threads see the fully built instance
     * once the outer null check fails.
     */
    public static AdPreferences getInstance() {
        if (instance == null) {
            synchronized (AdPreferences.class) {
                if (instance == null) {
                    instance = new AdPreferences();
                }
            }
        }
        return instance;
    }

    public void setValue(String value) {
        MediaPropertyStore.getInstance().setProperty(prefKey, value);
    }

    public String getValue() {
        // Passes an empty string as the fallback for when no value has been stored.
        return MediaPropertyStore.getInstance().getProperty(prefKey, "");
    }

}
