/*
 * Application-context service whose provider hooks return fixed or session-derived values. The
 * channel id comes from the current user session, and the other hooks report failure or -1.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.yao.guang.base.beans.UserInfo;

public class CityLocationService extends BaseAppContext implements AdConfigProvider {

    @Override
    public void initialize(Application application) {
        super.initialize(application);

    }

    @Override
    public String getChannelId() {
        // Returns the current city from the user session, or null when no user info is present.
        UserInfo userInfo = ServiceRegistry.getService(UserSession.class).getUserInfo();
        return userInfo != null ? userInfo.getCurrentCity() : null;
    }

    @Override
    public void requestConsent(Context activity, DownloadCallback<Boolean> downloadCallback) {
        if (downloadCallback != null) {
            // Consent is never granted: the callback always receives a failure with a decoded
            // message.
            downloadCallback.onFailure(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    public int getDisplayCount(Context context) {
        return -1;
    }

    @Override
    public int getVersionCode(Context context) {
        return -1;
    }
}
