/*
 * Supplies a fixed AppConfig3 configuration around one Application. Nearly every getter returns a
 * constant, a decoded string, an empty string or null, and no state is kept beyond the application
 * passed to the constructor. getMetaDataValue is the one getter that consults the app itself,
 * through MetaDataUtils. getDisplayName is the one that calls another getter, falling back to
 * getDefaultName.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.MetaDataUtils;

public class AppInfoProvider2 implements AppConfig3 {
    /**
     * Held only to be returned by getApplication; no other method here uses it.
     */
    private Application application;

    public AppInfoProvider2(Application application) {
        this.application = application;
    }

    @Override
    public String getAppKey() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getAppSecret() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public int getSdkType() {
        // Taken from AdConfigConstants, so editing that constant changes what is reported here,
        // and the same holds for getChannelId.
        return AdConfigConstants.HTTP_FORBIDDEN;
    }

    @Override
    public String getUserAgent() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getDeviceId() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getCountryCode() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getLanguage() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getAppName() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getDefaultName() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public int getChannelId() {
        return AdConfigConstants.MAX_CACHE_SIZE;
    }

    @Override
    public String getPackageName() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getOaid() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getMetaDataValue() {
        // Looks up an application-level manifest meta-data entry whose name is a decoded string,
        // returning that entry's value.
        return MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public String getAppVersion() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public Float getDensity() {

        // The float literal is boxed, so callers receive a non-null Float of 0.0 rather than null.
        return 0f;
    }

    @Override
    public String getDisplayName() {
        // When the decoded display name is null or empty, getDefaultName is returned instead;
        // otherwise the same decode runs a second time to produce the result.
        if (TextUtils.isEmpty(StringDecoder.decode(new byte[]{},
                new byte[]{}))) {
            return getDefaultName();
        }

        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getImei() {

        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getToken() {

        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }
    @Override
    public String getRegion() {
        // From here down, most string getters return an empty string rather than null, so
        // TextUtils.isEmpty covers them; getTrackingUrl and getCachePath are the exceptions.
        return "";
    }

    @Override
    public String getBrand() {
        return "";
    }

    @Override
    public String getModel() {
        return "";
    }

    @Override
    public String getOsVersion() {
        return "";
    }

    @Override
    public String getCarrier() {
        return "";
    }

    @Override
    public String getSerial() {
        return "";
    }

    @Override
    public String getAndroidId() {
        return "";
    }

    @Override
    public String getMacAddress() {
        return "";
    }

    @Override
    public String getIpAddress() {
        return "";
    }

    @Override
    public String getUserId() {
        return "";
    }

    @Override
    public String getSessionId() {
        return "";
    }

    @Override
    public String getRequestId() {
        return "";
    }

    @Override
    public String getFingerprint() {
        return "";
    }

    @Override
    public String getBuildId() {
        return "";
    }

    @Override
    public String getDeviceName() {
        return "";
    }

    @Override
    public int getTimeoutMs() {
        // Zero is returned as is, so any default timeout has to come from whoever reads this
        // value.
        return 0;
    }

    @Override
    public String getLocale() {
        return "";
    }

    @Override
    public String getBundleId() {
        return "";
    }

    @Override
    public String getSignature() {
        return "";
    }

    @Override
    public int getMaxCount() {
        // A fixed limit of 100, independent of the application passed in.
        return 100;
    }

    @Override
    public String getPlacement() {
        return "";
    }

    @Override
    public String getExtraParams() {
        return "";
    }

    @Override
    public String getReferrer() {
        return "";
    }

    @Override
    public String getCustomData() {
        return "";
    }

    @Override
    public String getTrackingUrl() {
        // Returns null, unlike the neighbouring getters, so callers must check for null before
        // using the result.
        return null;
    }

    @Override
    public String getPrivacyUrl() {
        return "";
    }

    @Override
    public String getUserAgreement() {
        return "";
    }

    @Override
    public String getTheme() {
        return "";
    }

    @Override
    public String getFlavor() {
        return "";
    }

    @Override
    public String getCachePath() {
        // Returns null like getTrackingUrl, so string operations on the result need a null check
        // first.
        return null;
    }

    @Override
    public String getFileProvider() {
        return "";
    }

    @Override
    public String getPosIdValue() {
        return "";
    }

    @Override
    public String getHostUrl() {
        return "";
    }

    @Override
    public String getApiKey() {
        return "";
    }

    @Override
    public String getVendor() {
        return "";
    }

    @Override
    public String getRegionCode() {
        return "";
    }

    @Override
    public String getEnvTag() {
        return "";
    }

    @Override
    public String getChannelName() {
        return "";
    }

    @Override
    public String getSecretKey() {
        return "";
    }

    @Override
    public String getAppTag() {
        return "";
    }

    @Override
    public String getUuid() {
        return "";
    }

    @Override
    public String getCompany() {
        return "";
    }

    @Override
    public String getProductName() {
        return "";
    }

    @Override
    public String getBuildType() {
        return "";
    }

    @Override
    public long getCacheDurationMs() {
        // 600 * 1000 is computed in int arithmetic as 600000 and widened to long, a ten-minute
        // duration in milliseconds.
        return 600 * 1000;
    }

    @Override
    public String getVersionName() {
        return "";
    }

    @Override
    public String getUpdateUrl() {
        return "";
    }
}
