package unnamed;

/**
 * Told how a permission request that the business service runs (requestPermissionThen) goes.
 */
public interface PermissionCallback {

    void onPermissionRequesting();

    void onPermissionGranted();

    void onPermissionDenied();
}
