package unnamed;

import android.app.Application;

/**
 * What the host app tells about itself and its device (AppInfoProvider2).
 */
public interface AppConfig3 {
    String getAppKey();

    String getAppSecret();

    Application getApplication();

    int getSdkType();

    String getUserAgent();

    String getDeviceId();

    String getCountryCode();

    String getLanguage();

    String getAppName();

    String getDefaultName();

    int getChannelId();

    String getPackageName();

    String getOaid();

    String getMetaDataValue();

    String getAppVersion();

    Float getDensity();

    String getDisplayName();

    String getImei();

    String getToken();

    String getRegion();

    String getBrand();

    String getModel();

    String getOsVersion();

    String getCarrier();

    String getSerial();

    String getAndroidId();

    String getMacAddress();

    String getIpAddress();

    String getUserId();

    String getSessionId();

    String getRequestId();

    String getFingerprint();

    String getBuildId();

    String getDeviceName();

    int getTimeoutMs();

    String getLocale();

    String getBundleId();

    String getSignature();

    int getMaxCount();

    String getPlacement();

    String getExtraParams();

    String getReferrer();

    String getCustomData();

    String getTrackingUrl();

    String getPrivacyUrl();

    String getUserAgreement();

    String getTheme();

    String getFlavor();

    String getCachePath();

    String getFileProvider();

    String getPosIdValue();

    String getHostUrl();

    String getApiKey();

    String getVendor();

    String getRegionCode();

    String getEnvTag();

    String getChannelName();

    String getSecretKey();

    String getAppTag();

    String getUuid();

    String getCompany();

    String getProductName();

    String getBuildType();

    long getCacheDurationMs();

    String getVersionName();

    String getUpdateUrl();
}
