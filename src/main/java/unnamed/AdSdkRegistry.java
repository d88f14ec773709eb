package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * SdkFacade 背后的桥：宿主在 ServiceRegistry 里登记了 SdkHost 时才有实例（否则 getInstance 为 null）；
 * 设备、地区、运营商、token 取自 SdkHost，用户取自 AppSdk，ids 是要查的应用包名。
 */
public final class AdSdkRegistry {

    private final Context context;
    private final SdkHost host;

    private AdSdkRegistry(Context context, SdkHost host) {
        this.context = context;
        this.host = host;
    }

    public static AdSdkRegistry getInstance(Context context) {
        SdkHost host = ServiceRegistry.getService(SdkHost.class);
        if (context == null || host == null) {
            return null;
        }
        return new AdSdkRegistry(context.getApplicationContext(), host);
    }

    public static AdSdkRegistry getSharedInstance(Context context) {
        return getInstance(context);
    }

    public static boolean isEnabled() {
        return AppSdk.isInitialized();
    }

    public String getDeviceId() {
        return host.getDeviceId();
    }

    public String getUserId() {
        return AppSdk.getUserId();
    }

    public String getOaid() {
        return DeviceInfoBuilder.getOaid2(context);
    }

    public String getAdvertiserId() {
        return host.getAppId();
    }

    public String getSessionId() {
        return AppSdk.getSessionKey();
    }

    public String getCarrier() {
        return host.getCarrier();
    }

    /** ids 中已安装的应用。 */
    public List queryItems(List<String> ids) {
        List<String> installed = new ArrayList<>();
        for (String id : ids) {
            if (AppSdk.checkAppInstalled(id)) {
                installed.add(id);
            }
        }
        return installed;
    }

    public boolean checkAllPresent(List<String> ids) {
        return queryItems(ids).size() == ids.size();
    }

    public String getRegion() {
        return host.getRegion();
    }

    public String getRegionCode() {
        return host.getCountry();
    }

    public String getToken() {
        return host.getToken();
    }

    public String getAccountId() {
        return AppSdk.getAliUserId2();
    }
}
