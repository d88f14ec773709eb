/*
 * Adapts the AdRequestSource interface onto the AuthManager singleton: every method fetches
 * AuthManager.getInstance() and forwards to it, so readiness means a token is held, the placement
 * id returned is the token itself, and the cache time is the remaining cooldown.
 */
package unnamed;

public class BusBridgeImpl extends BaseAppContext implements AdRequestSource{

    @Override
    public boolean isReady() {
        AuthManager mgr = AuthManager.getInstance();
        return mgr.hasToken();
    }

    @Override
    public void requestAd(String placementId, String adType, AdRequestSource.ResultCallback callback) {
        AuthManager.getInstance().login(placementId, adType, callback);
    }

    @Override
    public void loadAd(String adConfig, AdRequestSource.ResultCallback callback) {
        AuthManager.getInstance().requestAndRecordTime(adConfig, callback);
    }

    @Override
    public long getCacheTime() {
        AuthManager mgr = AuthManager.getInstance();
        return mgr.getCooldownRemaining();
    }

    @Override
    public String getPlacementId() {
        return AuthManager.getInstance().getToken();
    }
}
