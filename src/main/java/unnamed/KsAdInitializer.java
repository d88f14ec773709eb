/*
 * Initializes the KsAdSDK ad source from an AdConfig3 and reports its per-type rules. doLoad picks
 * an app id, builds the SDK config with a custom controller for device data, initializes the SDK
 * and then calls start. The remaining overrides give fixed answers per ad type and pass the
 * personalization switch to the SDK.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.SdkConfig;

import java.util.List;

public class KsAdInitializer extends BaseAdProvider {

    @Override
    public void doLoad(Context context, AdConfig3 sdkConfig) {
        String appTag = StringDecoder.decode(new byte[]{},
                new byte[]{});
        // The native ad id is preferred. When it is empty, the first tag listed for appTag is
        // used, and a null or empty list leaves it empty.
        String sourceId = sdkConfig.getNativeAdId();
        String appKey = sdkConfig.getSplashId();
        String sourceKey = sdkConfig.getPlacementId();
        if (TextUtils.isEmpty(sourceId)) {
            List<String> tagIds = sdkConfig.getTagsFor(appTag);
            if (tagIds != null && tagIds.size() > 0) {
                sourceId = tagIds.get(0);
            }
        }
        // Without an id the SDK is neither initialized nor started; only an error is logged.
        if (TextUtils.isEmpty(sourceId)) {
            LogUtils.logError(null,
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            return;
        }
        // Null keys become empty strings before reaching the builder. The controller denies
        // package listing, OAID use and phone state access, while still supplying IMEI, OAID and
        // Android id from this app's own helpers.
        KsAdSDK.init(context,
                new SdkConfig.Builder()
                        .appId(sourceId)
                        .appName(sdkConfig.getPackageName())
                        .showNotification(true).debug(sdkConfig.isEnabled())
                        .appKey(appKey == null ? "" : appKey)
                        .appWebKey(sourceKey == null ? "" : sourceKey)
                        .customController(new KsCustomController() {
                            @Override
                            public boolean canReadInstalledPackages() {
                                return false;
                            }

                            @Override
                            public String getImei() {
                                return DeviceInfo.getImei(context);
                            }

                            @Override
                            public String getOaid() {
                                return AppSdk.getParamBuilder().getOaid();
                            }

                            @Override
                            public String getAndroidId() {
                                return DeviceInfo.getDeviceId(context);
                            }

                            @Override
                            public boolean canUseOaid() {
                                return false;
                            }

                            @Override
                            public boolean canUsePhoneState() {
                                return false;
                            }
                        })
                        .build()
        );
        // start runs only after KsAdSDK.init returns.
        start();
    }

    @Override
    public boolean canShowAt(int adType) {
        return false;
    }

    @Override
    public boolean isBlockedAt(int adType) {
        // Types 1 and 2 are blocked and every other type is not, while canShowAt returns false for
        // all types.
        return adType == 1 || adType == 2;
    }

    @Override
    public String getSourceName() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public void logStatus(boolean enabled) {
        super.logStatus(enabled);
        // The base class handles the flag first, then the same value switches KsAdSDK's
        // personalized recommendations.
        KsAdSDK.setPersonalRecommend(enabled);
    }
}
