/*
 * Supplies an SdkHost with app and SDK values, mostly by forwarding each call to the static AppSdk
 * facade, its config object or its parameter builder, so the class keeps no state of its own.
 * getTagList and isLogEnabled differ: they read the AdConfig6 that AdCacheStore returns for today
 * and log what they found. Event and error reports go out through EventReporter4. Calls that use
 * AppSdk.getConfig() without a null check assume the SDK config exists before they run.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import java.util.List;

import org.json.JSONObject;

public class AppInfoProvider extends BaseAppContext implements SdkHost {

  @Override
  public boolean isReady() {
    return AppSdk.getConfig().isEnabled();
  }

  @Override
  public void initialize(Application app) {
    super.initialize(app);
  }

  @Override
  public String getAppId() {
    return StringDecoder.decode(new byte[]{}, new byte[]{});
  }

  @Override
  public Class<? extends EventReporter6> getActivityClass() {
    return AppSdk.getConfig().getBannerClass();
  }

  @Override
  public void init(Context context, String usreCode) {
    ChainChecker.check(context, usreCode);
  }

  @Override
  public String getAppKey() {
    return AppSdk.getConfig().getKey();
  }

  @Override
  public boolean isOnline() {
    return AppSdk.isReady();
  }

  @Override
  public String getChannel() {
    return AppSdk.getParamBuilder().build();
  }

  @Override
  public String getDeviceId() {
    Context context = AppSdk.getApplication();
    String channelCode = AppSdk.resolveUniqueId(context);
    return channelCode;
  }

  @Override
  public String getSdkVersionName() {
    return AppSdk.getConfig().getSdkVersionName();
  }

  @Override
  public String getUserAgent() {
    // Unlike most getters here, this one and getCountry return null rather than throwing when no
    // config is set.
    return AppSdk.getConfig() != null ? AppSdk.getConfig().getUserAgent() : null;
  }

  @Override
  public String getRegion() {
    return AppSdk.getAppId();
  }

  @Override
  public void reportEvent(String event, JSONObject extras) {
    EventReporter4.sendLiteEvent(event, extras);
  }

  @Override
  public int getTimeout() {
    return AppSdk.getPrivacyLevel();
  }

  @Override
  public String getMode() {
    return AppSdk.getPendingUserKey();
  }

  @Override
  public boolean isPreload() {
    return AppSdk.isInitializing();
  }

  @Override
  public String getPackageName() {
    return AppSdk.getChannel();
  }

  @Override
  public JSONObject getExtras() {
    return AppSdk.buildUserInfoJson();
  }

  @Override
  public String getSign() {
    return AppSdk.getParamBuilder().getSign();
  }

  @Override
  public String getVersion() {
    return AppSdk.getParamBuilder().getVersion();
  }

  @Override
  public String getCountry() {
    return AppSdk.getConfig() != null ? AppSdk.getConfig().getCountry() : null;
  }

  @Override
  public boolean isTestMode() {
    return PrivacyPolicyManager.getInstance().isEnabled();
  }

  @Override
  public boolean isDebug() {
    return AppSdk.isDebugMode();
  }

  @Override
  public List<String> getTagList() {
    // Stays null when nothing is cached for today, so callers must handle a null list as well as
    // an empty one.
    List<String> tagList = null;
    AdConfig6 config = AdCacheStore.getTodayStats();
    if (config == null) {
      LogUtils.logDebug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
    } else {
      tagList = config.filterEventList;
      // Joined only for the debug log; the list returned is the config's own field.
      String tagListStr = joinItems(tagList);
      LogUtils.logDebug(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + tagListStr);
    }
    return tagList;
  }

  @Override
  public boolean isLogEnabled() {
    String localConfigStr = "";
    boolean isEnable = false;

    AdConfig6 config = AdCacheStore.getTodayStats();
    if (config == null) {
      LogUtils.logDebug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
      isEnable = false;
    } else {
      int status = config.uploadMarkStatus;
      // Only a status of exactly 1 enables logging; 0, any other value or a missing config all
      // give false.
      if (status == 1) {
        isEnable = true;
        localConfigStr = StringDecoder.decode(new byte[]{}, new byte[]{});
      } else {
        isEnable = false;
        localConfigStr = StringDecoder.decode(new byte[]{}, new byte[]{});
      }
      LogUtils.logDebug(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + localConfigStr);
    }

    return isEnable;
  }

  @Override
  public boolean isLoggedIn() {
    return AppSdk.getConfig() == null;
  }

  @Override
  public int getRetryCount() {
    Context context = AppSdk.getApplication();
    // In debug mode a positive value from ReflectionBridge overrides the normal result; null, zero
    // or a negative value falls through, and a non-numeric string makes Integer.parseInt throw
    // NumberFormatException.
    if (isDebug()) {
      String curDebugRetryCount = ReflectionBridge.getStringValue();
      if (curDebugRetryCount != null) {
        int curDebugRetryCountInt = Integer.parseInt(curDebugRetryCount);
        if (curDebugRetryCountInt > 0) {
          return Integer.parseInt(curDebugRetryCount);
        }
      }
    }

    // Default path: the version code of the application context's own package.
    return AppUtils3.getVersionCode(context, context.getPackageName());
  }

  @Override
  public String getCarrier() {
    return AppSdk.getSecretKey();
  }

  @Override
  public int getPriority() {
    return AppSdk.getConfig().getPriority();
  }

  /**
   * Builds prefix, then each item followed by a separator, then suffix, so a null or empty list
   * yields only prefix and suffix. Example: items A and B give prefix + A + separator + B +
   * separator + suffix, so the last item also carries a separator.
   */
  private String joinItems(List<?> list) {
    StringBuilder sb = new StringBuilder();
    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
    if (list != null && list.size() > 0) {
      for (Object item : list) {
        sb.append(item);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
    }

    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
    return sb.toString();
  }

  @Override
  public void saveConfig(JSONObject record) {
    ErrorResultBean errorResultBean = new ErrorResultBean();
    errorResultBean.errorType = StringDecoder.decode(new byte[]{}, new byte[]{});
    // optString returns an empty string for a missing key, so a record lacking either field still
    // produces a report; a null record throws.
    String resultInfo = record.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
    String errorSrc = record.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
    errorResultBean.resultInfo=resultInfo;
    errorResultBean.errorSrc=errorSrc;
    EventReporter4.reportCustomBean(errorResultBean);
  }

  @Override
  public boolean isAutoRefresh() {
    return AppSdk.isPrivacyAllowed();
  }

  @Override
  public int getSDKVersionCode() {
    // Fixed value, independent of the config.
    return 30006;
  }

  @Override
  public String getToken() {
    return "";
  }
}
