/*
 * Extends AppHost with ad duties: load a configuration, load an ad reporting to a listener, and
 * show an interstitial.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public interface AdSdkBridge extends AppHost {
    void loadConfig(Context context, String str);

    void loadAd(Activity activity, boolean z, AdResultListener adResultListener);

    void showInterstitialAd(Activity activity, String str, String str2, AdInteractionListener adInteractionListener);
}
