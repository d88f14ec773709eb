/*
 * Stores and reads back one string, always under the same decoded key, in a PreferenceStore opened
 * on the SDK application under a decoded name.
 */
package unnamed;

public class ValueStore {
    private final PreferenceStore store;


    public ValueStore() {

        this.store = new PreferenceStore(AppSdk.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void saveValue(String saveValue) {
        store.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), saveValue);
    }

    public String loadValue() {
        return store.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
