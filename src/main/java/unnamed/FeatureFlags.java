/*
 * Holds two global mutable switches, both false until some caller assigns them.
 */
package unnamed;

public class FeatureFlags {
    public static boolean initialized = false;

    public static boolean debugEnabled = false;
}
