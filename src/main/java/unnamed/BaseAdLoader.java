/*
 * Abstract base for ad loaders that adds reporting helpers on top of AdLoader. It parses a
 * percentage ratio into a stored value with sentinel codes, which getRatioLabel later maps to a
 * label. It builds request parameters from cached bid info. It reads SDK identifiers reflectively
 * and hands them to AdSequenceTracker. It also maps a loader's eCPM and source name into a report
 * map.
 */
package unnamed;

import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.lang.reflect.Field;
import java.util.HashMap;

public abstract class BaseAdLoader extends AdLoader {
    /**
     * Double.MIN_VALUE marks "never parsed"; -1.0 and -2.0 are set by parseRatio for missing and
     * unparsable input.
     */
    private double ratio = Double.MIN_VALUE;
    private static final double RATIO_UNSET;
    private static final double RATIO_INVALID;
    private static final double RATIO_MIN;

    public BaseAdLoader(Context context, BaseAdProvider provider, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener listener, AdRequestParams requestParams, String extra) {
        super(context, provider, positionConfigItem, listener, requestParams, extra);
    }

    /**
     * Stores and returns the parsed ratio divided by 100, so "150" gives 1.5. Null or empty input
     * gives -1.0, and non-numeric text such as "abc" gives -2.0.
     */
    public final double parseRatio(@Nullable String ratio) {
        if (ratio != null && !ratio.isEmpty()) {
            try {
                this.ratio = Double.parseDouble(ratio);
                this.ratio /= 100.0;
                return this.ratio;
            } catch (Exception exception) {
                this.ratio = -2.0;
                return -2.0;
            }
        } else {
            this.ratio = -1.0;
            return -1.0;
        }
    }

    @Override
    public boolean isReportEnabled() {
        return true;
    }

    /**
     * Bid info is looked up by position type and the video flag. When none is cached, the builder
     * is returned with no custom extensions.
     */
    public RequestParameters.Builder buildRequestParameters() {
        RequestParameters.Builder builder = new RequestParameters.Builder();
        ArrayMap<String, String> bidInfo = BidRecordCache.getInstance().buildBidInfo(this.positionConfigItem.getAdPositionType(), this.isVideoAd());
        LogUtils.logVerbose(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.isVideoAd() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.sourceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + (bidInfo != null ? bidInfo.toString() : ""));
        if (bidInfo != null) {
            // Four bid-info entries are copied into custom extensions, each under its own decoded
            // key.
            builder.addCustExt(StringDecoder.decode(new byte[]{}, new byte[]{}), bidInfo.get(StringDecoder.decode(new byte[]{}, new byte[]{})));
            builder.addCustExt(StringDecoder.decode(new byte[]{}, new byte[]{}), bidInfo.get(StringDecoder.decode(new byte[]{}, new byte[]{})));
            builder.addCustExt(StringDecoder.decode(new byte[]{}, new byte[]{}), bidInfo.get(StringDecoder.decode(new byte[]{}, new byte[]{})));
            builder.addCustExt(StringDecoder.decode(new byte[]{}, new byte[]{}), bidInfo.get(StringDecoder.decode(new byte[]{}, new byte[]{})));
            // The whole bid map is also recorded as a string in the sequence tracker.
            AdSequenceTracker.recordParams(bidInfo.toString());
        }
        return builder;
    }

    @Override
    public void reportSdkInfo() {
        // Every identifier stays null unless the SDK object supplies a String for it.
        String appId = null;
        String posId = null;
        String requestId = null;
        String adSource = null;
        String sdkVersion = null;

        Object sdkInstance;
        try {
            // getExtraInfo may throw; any Throwable is logged and treated as no SDK object.
            sdkInstance = this.getExtraInfo();
        } catch (Throwable throwable) {
            LogUtils.logDebug(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            sdkInstance = null;
        }

        if (sdkInstance != null) {
            // Each field is read from the SDK instance itself
            ReflectUtils reflect = ReflectUtils.reflect(sdkInstance);
            Object appIdValue = reflect.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
            Object posIdValue = reflect.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
            Object requestIdValue = reflect.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
            Object adSourceValue = reflect.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
            Object sdkVersionValue = reflect.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
            // This extra field is read only for the debug log and is not forwarded.
            Object extraValue = reflect.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
            if (appIdValue instanceof String) {
                appId = (String) appIdValue;
            }

            if (posIdValue instanceof String) {
                posId = (String) posIdValue;
            }

            if (requestIdValue instanceof String) {
                requestId = (String) requestIdValue;
            }

            if (adSourceValue instanceof String) {
                adSource = (String) adSourceValue;
            }

            if (sdkVersionValue instanceof String) {
                sdkVersion = (String) sdkVersionValue;
            }

            LogUtils.logDebug(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + appId + StringDecoder.decode(new byte[]{}, new byte[]{}) + posId + StringDecoder.decode(new byte[]{}, new byte[]{}) + requestId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adSource + StringDecoder.decode(new byte[]{}, new byte[]{}) + sdkVersion + StringDecoder.decode(new byte[]{}, new byte[]{}) + extraValue);
        }

        // The setters run even without an SDK object, so the tracker receives nulls for all five
        // values.
        AdSequenceTracker.setRequestId(requestId);
        AdSequenceTracker.setSdkVersion(sdkVersion);
        AdSequenceTracker.setAdSource(adSource);
        AdSequenceTracker.setPosId(posId);
        AdSequenceTracker.setAppId(appId);
    }

    /**
     * Listeners of type AdCallback2 get the code and message through onShow. Any other listener
     * only gets onAdCompleted, without the details. Nothing happens when no listener is set.
     */
    public void notifyFailure(int code, String message) {
        if (this.adListener != null) {
            if (this.adListener instanceof AdCallback2) {
                ((AdCallback2) this.adListener).onShow(new IntStringPair(code, message));
            } else {
                this.adListener.onAdCompleted();
            }
        }
    }

    /**
     * Lists only fields declared on the runtime class itself, not inherited ones, each on its own
     * line. The line separator is read from a system property.
     */
    public String dumpFields(Object object) {
        Class objectClass = object.getClass();
        StringBuilder builder = new StringBuilder();
        String separator = System.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(objectClass.getName()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(separator);
        Field[] declaredFields = objectClass.getDeclaredFields();

        for (Field field : declaredFields) {
            field.setAccessible(true);
            builder.append("  ").append(field.getName()).append(StringDecoder.decode(new byte[]{}, new byte[]{}));

            Object fieldValue = null;
            try {
                // If access is refused despite setAccessible, the value stays null and is printed
                // as "null".
                fieldValue = field.get(object);
            } catch (IllegalAccessException exception) {
            }

            builder.append(fieldValue).append(separator);
        }

        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return builder.toString();
    }

    /**
     * Returns an empty map for a null loader. Otherwise it stores eCPM times 100 truncated to int,
     * so 12.345 becomes 1234, plus a source code.
     */
    public HashMap<String, Object> buildReportMap(AdLoader adLoader) {
        HashMap<String, Object> reportMap = new HashMap<>();
        if (adLoader != null) {
            reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), (int) (adLoader.getEcpm() * 100.0));
            String sourceName = adLoader.getAdSource().getSourceName();
            // The first matching source name picks a code of 1 to 5 or 9; unmatched names get 10.
            // getAdSource() is dereferenced without a null check.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sourceName)) {
                reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sourceName)) {
                reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sourceName)) {
                reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sourceName)) {
                reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sourceName)) {
                reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sourceName)) {
                reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
            } else {
                reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 10);
            }
        }
        return reportMap;
    }

    /**
     * -1.0 and the unparsed sentinel get their own labels, the latter chosen by the video flag.
     * Every other value, including -2.0, shares the last label.
     */
    public final String getRatioLabel() {
        if (this.ratio == -1.0) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (this.ratio == Double.MIN_VALUE) {
            return this.isVideoAd() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    static {
        // These constants hold the same sentinel values that parseRatio and getRatioLabel use as
        // literals.
        RATIO_MIN = Double.MIN_VALUE;
        RATIO_INVALID = -2.0;
        RATIO_UNSET = -1.0;
    }
}
