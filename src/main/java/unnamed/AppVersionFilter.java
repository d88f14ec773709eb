/*
 * Passes an update only when its version code is higher than the installed app's and it is either
 * forced or not among the ignored versions.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersionFilter extends ThrowingPredicate {

    @Override
    public boolean test(UpdateInfo updateInfo) throws Exception {
        Context context = ActivityTracker3.getInstance().getContext();
        int appVersionCode = getAppVersionCode(context);
        boolean isNew = updateInfo.getVersionCode() > appVersionCode;
        // Ignored versions are matched as strings, so version code 42 is looked up as "42".
        return isNew && (updateInfo.isForced() || !UpdateIgnoreStore.getIgnoredVersions().contains(String.valueOf(updateInfo.getVersionCode())));
    }

    public int getAppVersionCode(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }
}
