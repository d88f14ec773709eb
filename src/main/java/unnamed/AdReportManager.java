/*
 * Collects analytics and ad events as JSON objects and routes them from one shared instance built
 * on the application context. Most report methods fill a JSONObject and pass it to recordEvent. In
 * test mode recordEvent queues the event in pendingEvents; otherwise it hands the event to the
 * JsonReporter2 store. A later flush2(false) replays the queue and flushes EventTracker2. Ad show,
 * load and result calls are passed straight to EventReporter5, while reportLaunch and reportUrl
 * send outside recordEvent. A static pending tag set by setPendingTag is read and cleared by
 * reportWithChannel.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.yao.guang.base.beans.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdReportManager {

    /**
     * Always the application context, so the singleton does not keep an activity alive.
     */
    private Context context;
    /**
     * Null until the first event is queued in test mode; created lazily by addPending and emptied
     * by flush2.
     */
    private List<PendingEvent> pendingEvents;
    private static AdReportManager instance;
    /**
     * Sender for normal events through reportOnExecutor and for reportUrl requests through
     * requestWithId.
     */
    private JsonReporter2 store;
    /**
     * Set by setPendingTag and consumed by the next reportWithChannel that finds it non-empty;
     * volatile so a tag set on one thread is visible on another.
     */
    private static volatile String pendingTag;

    /**
     * Name and data of an event recorded during test mode; the data may be null, as reportEmpty
     * passes.
     */
    public class PendingEvent {
        public String eventName;
        public JSONObject eventData;

        public PendingEvent(String eventName, JSONObject eventData) {
            this.eventName = eventName;
            this.eventData = eventData;
        }
    }


    /**
     * The first caller's context builds the instance; later calls return that instance and ignore
     * their context argument.
     */
    public static AdReportManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdReportManager.class) {
                if (instance == null) {
                    instance = new AdReportManager(context);
                }
            }
        }
        return instance;
    }

    private AdReportManager(Context context) {
        this.context = context.getApplicationContext();
        store = new JsonReporter2(this.context);
    }

    public void init() {

    }

    /**
     * Only stores the tag; nothing is sent until reportWithChannel runs, and a second call before
     * then replaces the first tag.
     */
    public static void setPendingTag(String tag) {
        pendingTag = tag;
    }

    /**
     * Writes key and value into a nested object under a fixed field and returns the new text. The
     * nested object is created when the field is absent or is not a JSON object; optJSONObject
     * gives null for both cases, so a non-object value there is replaced. Any failure, such as
     * malformed JSON, returns originalJson unchanged.
     */
    public static String addNestedParams(String originalJson, String key, String value) {
        try {
            JSONObject rootObj = new JSONObject(originalJson);

            JSONObject extraObj = rootObj.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));

            if (extraObj == null) {
                extraObj = new JSONObject();
                rootObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), extraObj);
            }

            extraObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
            extraObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);

            return rootObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return originalJson;
        }
    }

    /**
     * Hands the shown ad straight to EventReporter5 instead of building an event here.
     */
    public void reportAdShow(AdInfo3 zone, String advert, String adNetwork, int creativeId, @Nullable Map<String, Object> customParams) {

        EventReporter5.getInstance(context).reportEvent(zone, advert, adNetwork, creativeId, customParams);

    }



    /**
     * Load events go to reportTypeThree with an advert id in place of the AdInfo3 zone.
     */
    public void reportAdLoad(String advert, String advertId, String adNetwork, int creativeId, @Nullable Map<String, Object> customParams) {
        EventReporter5.getInstance(context).reportTypeThree(advert,  advertId,  adNetwork,  creativeId, customParams);
    }


    public void reportAd(AdInfo3 zone, String advert, String adNetwork, int creativeId, @Nullable Map<String, Object> customParams) {
        EventReporter5.getInstance(context).reportWithDefaults(zone, advert, adNetwork, creativeId, customParams);
    }



    /**
     * Both parameter maps are forwarded; only customParams is marked as possibly null.
     */
    public void reportAdResult(AdInfo3 zone, String advert, String adNetwork, int creativeId, @Nullable Map<String, Object> customParams, Map<String, Object> userParamsFirst) {
        EventReporter5.getInstance(context).reportWithExtraInfo(zone,advert, adNetwork, creativeId, customParams, userParamsFirst);

    }

    public void reportAdDetail(AdInfo3 zone, String advert, String adNetwork, int creativeId, @Nullable Map<String, Object> customParams, Map<String, Object> userParamsFirst) {
        EventReporter5.getInstance(context).reportWithExtras(zone,advert, adNetwork, creativeId, customParams, userParamsFirst);

    }

    /**
     * Sent through SdkHost.reportEvent rather than recordEvent, so it is not queued in test mode.
     * A JSONException while filling extraData is only logged, and the event is still sent with
     * whatever fields were added.
     */
    public void reportLaunch() {
        JSONObject extraData = new JSONObject();
        try {
            extraData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            extraData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ServiceRegistry.getService(SdkHost.class).reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), extraData);
    }

    public void reportEmpty() {

        // Recorded with null data; in test mode the queued PendingEvent carries that null.
        recordEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    /**
     * A null or empty eventKey records nothing. The value and the name are added only when
     * non-empty, so an event can carry the key alone.
     */
    public void reportIfValid(String eventName, String eventKey, String eventValue) {
        if (TextUtils.isEmpty(eventKey)) {
            return;
        }

        try {
            JSONObject eventData = new JSONObject();
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventKey);
            if (!TextUtils.isEmpty(eventValue)) {
                eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventValue);
            }
            if (!TextUtils.isEmpty(eventName)) {
                eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName);
            }

            recordEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * errorCode is always set. message and stackTrace are put as given, and JSONObject.put removes
     * the mapping for a null value, so a null message yields no message field. extra is added only
     * when non-empty.
     */
    public void reportStat(int errorCode, String message, String stackTrace, String extra) {

        try {
            JSONObject eventData = new JSONObject();
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorCode);
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stackTrace);
            if (!TextUtils.isEmpty(extra)) {
                eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), extra);
            }

            recordEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Only false does anything: each queued event is passed again to recordEvent, the list is
     * cleared, and EventTracker2 is flushed. A true argument returns without touching the queue.
     */
    public void flush2(boolean forceFlush) {
        if (!forceFlush) {
            if (pendingEvents != null) {
                for (PendingEvent event : pendingEvents) {
                    recordEvent(event.eventName, event.eventData);
                }
                pendingEvents.clear();
            }

            EventTracker2.getInstance(context).flush();

        }
    }

    public void flushStore() {

        // Installs a newly created AdRequestFactory request as the EventTracker2 filter; no queued
        // events are replayed here.
        EventTracker2.getInstance(context).setFilter(new AdRequestFactory().createRequest());
    }

    public void reportWithChannel(String channelName) {
        try {
            JSONObject eventData = new JSONObject();
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), channelName);

            // The pending tag is attached to one event only
            if (!TextUtils.isEmpty(pendingTag)) {
                eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), pendingTag);
                pendingTag = null;
            }

            recordEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), eventData);

            // The same data also goes to ProviderHolder, and this call is made in test mode too,
            // when recordEvent only queues.
            ProviderHolder.getInstance().report(context, StringDecoder.decode(new byte[]{}, new byte[]{}), eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the list on first use. Insertion order is kept, so flush2 replays events in the
     * order they were recorded.
     */
    private void addPending(String name, JSONObject data) {
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        pendingEvents.add(new PendingEvent(name, data));
    }

    public void reportName(String eventKey) {
        try {
            JSONObject eventData = new JSONObject();
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventKey);
            recordEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * platformCode must be non-null, because getPositionKey is called on it and only JSONException
     * is caught. A missing user info or city leaves that field out. consFlag is added only when
     * above zero, so 0 or -1 is omitted. extraParams are written last, so an entry that shares a
     * fixed field's name overwrites it.
     */
    public void reportAdInfo(int tableType, AdInfo3 platformCode, String advertisingIdentifierId, String fromWhere, long consFlag, Map<String, Object> extraParams) {
        try {
            JSONObject eventData = new JSONObject();
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tableType);
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), platformCode.getPositionKey());
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), advertisingIdentifierId);
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), fromWhere);
            UserInfo userInfo = ServiceRegistry.getService(UserSession.class).getUserInfo();
            String currentCity = userInfo != null ? userInfo.getCurrentCity() : null;

            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentCity);

            if (consFlag > 0) {
                eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), consFlag);
            }

            if (extraParams != null) {
                for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                    eventData.put(entry.getKey(), entry.getValue());
                }
            }

            recordEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), eventData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller's eventData is changed in place by adding the name field, and that same object is
     * recorded, so later changes by the caller also reach an event queued in test mode.
     */
    public void reportWithData(String eventName, JSONObject eventData) {
        try {
            if (eventData == null) {
                eventData = new JSONObject();
            }
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName);
            recordEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as reportWithData, including the change to the caller's object.
     */
    public void reportObject(String eventName, JSONObject eventData) {
        try {
            if (eventData == null) {
                eventData = new JSONObject();
            }
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName);
            recordEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like reportWithChannel without the pending tag: the event is recorded through
     * recordEvent and also passed to ProviderHolder.
     */
    public void reportAndSync(String eventName, String eventValue) {
        try {
            JSONObject eventData = new JSONObject();
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName);
            if (!TextUtils.isEmpty(eventValue)) {
                eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventValue);
            }
            recordEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), eventData);
            ProviderHolder.getInstance().report(context, StringDecoder.decode(new byte[]{}, new byte[]{}), eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportKey(String eventKey) {
        try {
            JSONObject eventData = new JSONObject();
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventKey);
            recordEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * eventValue is stored as a JSON number, not as text.
     */
    public void reportLong(String eventName, long eventValue) {
        try {
            JSONObject eventData = new JSONObject();
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName);
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventValue);
            recordEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other reporters, eventName itself is the recorded event name. A null map records
     * null data; any exception while building the JSONObject is logged and nothing is recorded.
     */
    public void reportMap(String eventName, Map<?, ?> eventData) {
        try {
            JSONObject json = (eventData == null) ? null : new JSONObject(eventData);
            recordEvent(eventName, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty key or a non-positive time is rejected with a warning, and so is a time that is not
     * on today's day. Otherwise the URL gets two query parameters, the second holding the time of
     * this call rather than currentTimeMillis, and is sent through store.requestWithId outside the
     * test-mode queue.
     */
    public void reportUrl(String eventKey, long currentTimeMillis) {
        if (TextUtils.isEmpty(eventKey) || currentTimeMillis <= 0) {
            LogUtils.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        if (!isSameDay(currentTimeMillis)) {
            LogUtils.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        Uri uri = Uri.parse(eventKey);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.appendQueryParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(System.currentTimeMillis()));

        String finalUrl = builder.build().toString();
        LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + finalUrl);

        store.requestWithId(finalUrl);
    }

    /**
     * Unlike the methods above, the record step sits outside the try, so after a JSONException the
     * event is still recorded with whatever fields were set.
     */
    public void reportPair(String eventName, String eventValue) {
        JSONObject eventData = new JSONObject();
        try {
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName);
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        recordEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), eventData);
    }

    public void recordEvent(String eventName, JSONObject eventData) {
        // Events are held back while the host is in test mode and sent on flush
        if (ServiceRegistry.getService(SdkHost.class).isTestMode()) {
            addPending(eventName, eventData);
        } else {
            store.reportOnExecutor(eventName, eventData);
        }
    }


    /**
     * Compares the day-of-year fields in the default time zone; for example, a timestamp from
     * 23:59 yesterday gives a different day and returns false.
     */
    private boolean isSameDay(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);

        Calendar today = Calendar.getInstance();

        return calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Forwards the five values unchanged to EventReporter5.uploadLog.
     */
    public void reportEvent(int eventType , String eventKey , String subKey , String showCount , String roiValue) {

        EventReporter5.getInstance(context).uploadLog(eventType ,eventKey , subKey , showCount , roiValue);

    }



    /**
     * Matches the name against three fixed names. Anything else gives other, including null,
     * because equals is called on the constant.
     */
    private UROIAdEnum.ADN toAdNetwork(String adNetwork) {

        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adNetwork)) {
            return UROIAdEnum.ADN.bytedance_pangle;
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adNetwork)) {
            return UROIAdEnum.ADN.gdt;
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adNetwork)) {
            return UROIAdEnum.ADN.baidu;
        } else {
            return UROIAdEnum.ADN.other;
        }
    }

}
