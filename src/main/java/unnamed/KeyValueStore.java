/*
 * Looks up ad source entries and integer values by string key.
 */
package unnamed;

public interface KeyValueStore {
    AdSource getEntry(String key);

    int getIntValue(String key);
}
