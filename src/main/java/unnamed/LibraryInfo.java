/*
 * Holds fixed build constants for the library: debugging off, a release build type, an empty
 * flavor, and identifier and version values.
 */
package unnamed;

public final class LibraryInfo {

    public static final boolean DEBUG = false;

    public static final String VERSION_NAME = "1.0.0.12.jar";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";

    public static final String APPLICATION_ID = "com.vivo.identifier";

    public static final int VERSION_CODE = 13;
}
