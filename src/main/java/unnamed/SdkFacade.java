package unnamed;

import android.content.Context;

import java.util.List;

public class SdkFacade {
    public static boolean isEnabled(Context context) {
        AdSdkRegistry adBridge = AdSdkRegistry.getInstance(context);
        if (adBridge == null) {
            return false;
        }
        return AdSdkRegistry.isEnabled();
    }

    public static String getDeviceId(Context context) {
        AdSdkRegistry adBridge = AdSdkRegistry.getInstance(context);
        if (adBridge == null) {
            return null;
        }
        return adBridge.getDeviceId();
    }

    public static String getUserId(Context context) {
        AdSdkRegistry adBridge = AdSdkRegistry.getInstance(context);
        if (adBridge == null) {
            return null;
        }
        return adBridge.getUserId();
    }

    public static String getOaid(Context context) {
        AdSdkRegistry adBridge = AdSdkRegistry.getInstance(context);
        if (adBridge == null) {
            return null;
        }
        return adBridge.getOaid();
    }

    public static String getAdvertiserId(Context context) {
        AdSdkRegistry adBridge = AdSdkRegistry.getSharedInstance(context);
        if (adBridge == null) {
            return null;
        }
        return adBridge.getAdvertiserId();
    }

    public static String getSessionId(Context context) {
        AdSdkRegistry adBridge = AdSdkRegistry.getInstance(context);
        if (adBridge == null) {
            return null;
        }
        return adBridge.getSessionId();
    }

    public static String getCarrier(Context context) {
        AdSdkRegistry adBridge = AdSdkRegistry.getInstance(context);
        if (adBridge == null) {
            return null;
        }
        return adBridge.getCarrier();
    }

    public static List queryItems(Context context, List<String> ids) {
        AdSdkRegistry adBridge = AdSdkRegistry.getInstance(context);
        if (adBridge == null) {
            return null;
        }
        return adBridge.queryItems(ids);
    }

    public static boolean checkAllPresent(Context context, List<String> ids) {
        AdSdkRegistry adBridge = AdSdkRegistry.getInstance(context);
        if (adBridge == null) {
            return false;
        }
        return adBridge.checkAllPresent(ids);
    }

    public static String getRegion(Context context) {
        AdSdkRegistry adBridge = AdSdkRegistry.getInstance(context);
        if (adBridge == null) {
            return null;
        }
        return adBridge.getRegion();
    }

    public static String getRegionCode(Context context) {
        AdSdkRegistry adBridge = AdSdkRegistry.getSharedInstance(context);
        if (adBridge == null) {
            return null;
        }
        return adBridge.getRegionCode();
    }

    public static String getToken(Context context) {
        AdSdkRegistry adBridge = AdSdkRegistry.getInstance(context);
        if (adBridge == null) {
            return null;
        }
        return adBridge.getToken();
    }

    public static String getAccountId(Context context) {
        AdSdkRegistry adBridge = AdSdkRegistry.getInstance(context);
        if (adBridge == null) {
            return null;
        }
        return adBridge.getAccountId();
    }
}
