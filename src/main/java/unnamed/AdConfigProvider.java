/*
 * Extends AppHost with an asynchronous Boolean consent request, a channel identifier and two
 * integer lookups taking a Context.
 */
package unnamed;

import android.content.Context;

public interface AdConfigProvider extends AppHost {
    void requestConsent(Context context, DownloadCallback<Boolean> consentCallback);
    String getChannelId();
    int getDisplayCount(Context context);
    int getVersionCode(Context context);
}
