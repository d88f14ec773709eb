/*
 * Builds and sends a sequence of analytics events that follow an app through numbered stages, from
 * first launch through consent screens, a session start and a later session event. Every event
 * starts from createEvent, which writes a name, a stage integer and the lazily read consent flag.
 * The report methods then add timings, referrer or device fields through the shared put helpers
 * before passing the object to SensorsAnalyticsHelper.trackEvent. Shared static state ties the
 * calls together: one-shot AtomicBoolean guards keep each event group to a single send, start
 * timestamps are set once, and currentStage records the last stage reported. startSession and
 * reportStageSevenInternal depend on each other: a stage-seven request made before the session
 * starts is deferred and replayed by startSession.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {

    public static final String primaryKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String secondaryKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Stage markers stored in currentStage; sub-stages sit between their parents numerically (2.11
     * and 2.12 fall between 2.1 and 2.2), so the range checks in reportEventBelowSeven and
     * reportEventBelowEight treat every 2.x and 4.x or 5.x stage as below 7.
     */
    public static final float STAGE_1 = 1.0f;
    public static final float STAGE_2 = 2.0f;
    public static final float STAGE_2_1 = 2.1f;
    public static final float STAGE_2_11 = 2.11f;
    public static final float STAGE_2_12 = 2.12f;
    public static final float STAGE_2_2 = 2.2f;
    public static final float STAGE_2_21 = 2.21f;
    public static final float STAGE_2_22 = 2.22f;
    public static final float STAGE_2_3 = 2.3f;
    public static final float STAGE_2_31 = 2.31f;
    public static final float STAGE_2_32 = 2.32f;
    public static final float STAGE_2_4 = 2.4f;
    public static final float STAGE_2_41 = 2.41f;
    public static final float STAGE_2_42 = 2.42f;
    public static final float STAGE_2_5 = 2.5f;
    public static final float STAGE_2_51 = 2.51f;
    public static final float STAGE_2_52 = 2.52f;
    public static final float STAGE_3 = 3.0f;
    public static final float STAGE_4_1 = 4.1f;
    public static final float STAGE_4_2 = 4.2f;
    public static final float STAGE_4_3 = 4.3f;
    public static final float STAGE_5_1 = 5.1f;
    public static final float STAGE_5_2 = 5.2f;
    public static final float STAGE_6 = 6.0f;
    public static final float STAGE_7 = 7.0f;
    public static final float STAGE_8 = 8.0f;
    public static final float STAGE_9 = 9.0f;
    public static final float STAGE_10 = 10.0f;

    /**
     * Last stage reported; 0 means nothing has been reported yet, which the below-seven and
     * below-eight reports treat as too early to send. It is a plain static float written by each
     * report method.
     */
    public static float currentStage = 0.0f;

    public static String referrer = "";

    /**
     * Three states: null means not read yet, so readCachedConsent asks AppStateManager on the next
     * call; after that the stored value is returned without asking again.
     */
    public static Boolean cachedConsent = null;

    /**
     * Each start time is 0 until its mark method sets it, and each is set at most once because the
     * mark methods only write while the value is still 0.
     */
    public static long appStartMillis = 0L;
    public static long sessionStartMillis = 0L;
    public static long metricsStartMillis = 0L;

    /**
     * pendingStart records a stage-seven request that arrived before started became true;
     * startSession reads it once and replays the request.
     */
    public static final AtomicBoolean pendingStart = new AtomicBoolean(false);
    public static final AtomicBoolean started = new AtomicBoolean(false);

    /**
     * sessionEventSent limits the stage-seven event to one send; metricsSent is shared by both
     * below-N reports, so only the first of them to pass its range check sends.
     */
    public static final AtomicBoolean sessionEventSent = new AtomicBoolean(false);
    public static final AtomicBoolean metricsSent = new AtomicBoolean(false);

    /**
     * One-shot guards: offerSent for stage three, flagSent shared by both stage-five reports,
     * answerSent shared by all three stage-four reports, so only the first caller in each group
     * sends.
     */
    public static final AtomicBoolean offerSent = new AtomicBoolean(false);
    public static final AtomicBoolean flagSent = new AtomicBoolean(false);
    public static final AtomicBoolean answerSent = new AtomicBoolean(false);
    public static final AtomicBoolean finishedFlag = new AtomicBoolean(false);

    /**
     * Keeps the first non-empty referrer; later calls are ignored even with a different value, and
     * empty or null input never replaces the stored one.
     */
    public static void setReferrer(String value) {
        if (TextUtils.isEmpty(referrer) && !TextUtils.isEmpty(value)) {
            referrer = value;
        }
    }

    /**
     * Sets the app start time only on the first call; putTimings subtracts it unconditionally, so
     * it should run before any timed report.
     */
    public static void markAppStart() {
        if (appStartMillis == 0L) {
            appStartMillis = System.currentTimeMillis();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String text = StringDecoder.decode(new byte[]{}, new byte[]{}) + appStartMillis;
        }
    }

    /**
     * Starts the interval that putTimings reports as its second field; reportOptInStageThree calls
     * this, so events sent before stage three carry no such field.
     */
    public static void recordFirstLaunchTime() {
        if (sessionStartMillis == 0L) {
            sessionStartMillis = System.currentTimeMillis();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String text = StringDecoder.decode(new byte[]{}, new byte[]{}) + sessionStartMillis;
        }
    }

    /**
     * Start point for the elapsed value put on the stage-seven event; startSession calls this
     * after sending stage six.
     */
    public static void markMetricsStart() {
        if (metricsStartMillis == 0L) {
            metricsStartMillis = System.currentTimeMillis();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String text = StringDecoder.decode(new byte[]{}, new byte[]{}) + metricsStartMillis;
        }
    }

    /**
     * compareAndSet makes this body run once, even if several threads call it at the same time.
     */
    public static void startSession() {
        if (!started.compareAndSet(false, true)) {
            return;
        }

        // Read before anything is sent so the stage-six event records whether a stage-seven
        // request was already waiting; the same value decides the replay below.
        boolean pending = pendingStart.get();
        JSONObject json = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 6);
        putNetworkType(json);

        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), pending);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SensorsAnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        // Stage is set after sending, so stage 6 becomes current before any replayed stage-seven
        // event moves it to 7.
        currentStage = STAGE_6;

        // Must come before the replay so the stage-seven event can put an elapsed time measured
        // from this moment.
        markMetricsStart();

        // Replay runs after started is true, so reportStageSevenInternal now sends instead of
        // deferring again.
        if (pending) {
            reportStageSeven();
        }
    }

    /**
     * No guard, so each call sends again and resets currentStage to 1, even after a later stage.
     */
    public static void reportStageOne() {
        JSONObject json = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        SensorsAnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        currentStage = STAGE_1;
    }

    public static void reportStageTwo() {
        JSONObject json = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
        SensorsAnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        currentStage = STAGE_2;
    }

    public static void reportStageTwoOne() {
        // An empty value makes putNonEmptyFields write only the key field; the same pattern is
        // used in the other stage-two reports without a consent answer.
        JSONObject json = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),
                50);
        putNonEmptyFields(json, StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        SensorsAnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        currentStage = STAGE_2_1;
    }

    /**
     * resumeSession and resumeSessionDirect both lead to the same single-send stage-seven path, so
     * calling both sends at most one event.
     */
    public static void resumeSession() {
        reportStageSeven();
    }

    private static void reportStageSeven() {
        reportStageSevenInternal();
    }

    /**
     * Only the first call sends, whatever ok is; the boolean goes into the event under a decoded
     * key.
     */
    public static void reportOptInStageThree(boolean ok) {
        if (!offerSent.compareAndSet(false, true)) {
            return;
        }
        JSONObject json = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ok);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsAnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        currentStage = STAGE_3;
        // Setting the session start here means every later putTimings call also reports time since
        // stage three.
        recordFirstLaunchTime();
    }

    /**
     * The three stage-four reports share answerSent, so whichever runs first sends and fixes
     * currentStage at 4.1, 4.2 or 4.3; the others return silently.
     */
    public static void reportStageFourOne(JSONObject metrics) {
        if (!answerSent.compareAndSet(false, true)) {
            return;
        }
        JSONObject event = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
        // Metrics are merged after createEvent, so a metrics key with the same name as a base
        // field overwrites that field.
        mergeJson(event, metrics);
        putTimings(event);
        SensorsAnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), event);
        currentStage = STAGE_4_1;
    }

    public static void resumeSessionDirect() {
        reportStageSeven();
    }

    public static void reportStageFourTwo(JSONObject metrics) {
        if (!answerSent.compareAndSet(false, true)) {
            return;
        }
        JSONObject event = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
        mergeJson(event, metrics);
        putTimings(event);
        SensorsAnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), event);
        currentStage = STAGE_4_2;
    }

    public static void reportStageFourThree(JSONObject metrics) {
        if (!answerSent.compareAndSet(false, true)) {
            return;
        }
        JSONObject event = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
        mergeJson(event, metrics);
        putTimings(event);
        SensorsAnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), event);
        currentStage = STAGE_4_3;
    }

    /**
     * Shares flagSent with reportFlagStageFive, so only one stage-five event is sent; here timings
     * are added before the ok flag.
     */
    public static void reportFlagStageFiveTwo(boolean ok) {
        if (!flagSent.compareAndSet(false, true)) {
            return;
        }
        JSONObject event = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
        putTimings(event);
        try {
            event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ok);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsAnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), event);
        currentStage = STAGE_5_2;
    }

    public static void reportFlagStageFive(boolean ok) {
        if (!flagSent.compareAndSet(false, true)) {
            return;
        }
        JSONObject event = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
        putTimings(event);
        try {
            event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ok);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsAnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), event);
        currentStage = STAGE_5_1;
    }

    /**
     * Sends only while 1 ≤ currentStage < 8; with currentStage at 7.0 this passes but
     * reportEventBelowSeven does not, and since both use metricsSent, only one of them sends.
     */
    public static void reportEventBelowEight(@NonNull String eventName) {
        if (currentStage < STAGE_1) {
            return;
        }
        if (currentStage >= STAGE_8) {
            return;
        }
        if (!metricsSent.compareAndSet(false, true)) {
            return;
        }

        JSONObject json = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 10);
        putTimings(json);

        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Adds the referrer only if one was set, then the time since the stage-seven event, which
        // is present only when lastEventMillis is nonzero.
        putReferrer(json);
        addElapsedTime(json);
        SensorsAnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
    }

    /**
     * Same as reportEventBelowEight but with an upper bound of 7 and a different stage integer;
     * for example currentStage 4.1 passes both ranges and the first caller wins.
     */
    public static void reportEventBelowSeven(@NonNull String eventName) {
        if (currentStage < STAGE_1) {
            return;
        }
        if (currentStage >= STAGE_7) {
            return;
        }
        if (!metricsSent.compareAndSet(false, true)) {
            return;
        }

        JSONObject json = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
        putTimings(json);

        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        putReferrer(json);
        addElapsedTime(json);
        SensorsAnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
    }

    public static void reportStageSevenInternal() {
        // Before the session has started, remember the request; startSession() replays it.
        if (!started.get()) {
            pendingStart.set(true);
            return;
        }

        // Checked after started, so a deferred call leaves sessionEventSent untouched and the
        // replay from startSession can still send.
        if (!sessionEventSent.compareAndSet(false, true)) {
            return;
        }

        // Recorded before sending so later below-N reports can put the time elapsed since this
        // event through addElapsedTime.
        lastEventMillis = System.currentTimeMillis();
        JSONObject json = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 7);
        putNetworkType(json);

        try {
            // Skipped while metricsStartMillis is 0; for example, a metrics start at 10,000 ms and
            // a call at 12,500 ms puts 2,500.
            if (metricsStartMillis > 0L) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        System.currentTimeMillis() - metricsStartMillis);
            }
            putReferrer(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SensorsAnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        currentStage = STAGE_7;
    }

    /**
     * No guard, so each call sends; agreed selects one of two encoded values and stage 2.11 or
     * 2.12. The other consent reports differ only in the stages they set.
     */
    public static void reportConsentStage211(boolean agreed) {
        JSONObject json = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 51);
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        String value = agreed
                ? StringDecoder.decode(new byte[]{(byte) 0xc8, (byte) 0xa1, (byte) 0xbe, (byte) 0xdf, (byte) 0xb6, (byte) 0xbb}, new byte[]{})
                : StringDecoder.decode(new byte[]{(byte) 0xcb, (byte) 0xba, (byte) 0xa0, (byte) 0xde, (byte) 0x89, (byte) 0xa9}, new byte[]{});

        // The key is written only if it decodes to non-empty text, and the value only if it is
        // non-empty, each under its own decoded field name.
        putNonEmptyFields(json, key, value);
        SensorsAnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        currentStage = agreed ? STAGE_2_11 : STAGE_2_12;
    }

    public static void reportConsentStage221(boolean agreed) {
        JSONObject json = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 51);
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        String value = agreed
                ? StringDecoder.decode(new byte[]{(byte) 0xc8, (byte) 0xa1, (byte) 0xbe, (byte) 0xdf, (byte) 0xb6, (byte) 0xbb}, new byte[]{})
                : StringDecoder.decode(new byte[]{(byte) 0xcb, (byte) 0xba, (byte) 0xa0, (byte) 0xde, (byte) 0x89, (byte) 0xa9}, new byte[]{});

        putNonEmptyFields(json, key, value);
        SensorsAnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        currentStage = agreed ? STAGE_2_21 : STAGE_2_22;
    }

    public static void reportConsentStage231(boolean agreed) {
        JSONObject json = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 51);
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        String value = agreed
                ? StringDecoder.decode(new byte[]{(byte) 0xc8, (byte) 0xa1, (byte) 0xbe, (byte) 0xdf, (byte) 0xb6, (byte) 0xbb}, new byte[]{})
                : StringDecoder.decode(new byte[]{(byte) 0xcb, (byte) 0xba, (byte) 0xa0, (byte) 0xde, (byte) 0x89, (byte) 0xa9}, new byte[]{});

        putNonEmptyFields(json, key, value);
        SensorsAnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        currentStage = agreed ? STAGE_2_31 : STAGE_2_32;
    }

    public static void reportConsentStage24(boolean agreed) {
        JSONObject json = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 51);
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        String value = agreed
                ? StringDecoder.decode(new byte[]{(byte) 0xc8, (byte) 0xa1, (byte) 0xbe, (byte) 0xdf, (byte) 0xb6, (byte) 0xbb}, new byte[]{})
                : StringDecoder.decode(new byte[]{(byte) 0xcb, (byte) 0xba, (byte) 0xa0, (byte) 0xde, (byte) 0x89, (byte) 0xa9}, new byte[]{});

        putNonEmptyFields(json, key, value);
        SensorsAnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        currentStage = agreed ? STAGE_2_41 : STAGE_2_42;
    }

    public static void reportConsentStage251(boolean agreed) {
        JSONObject json = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 51);
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        String value = agreed
                ? StringDecoder.decode(new byte[]{(byte) 0xc8, (byte) 0xa1, (byte) 0xbe, (byte) 0xdf, (byte) 0xb6, (byte) 0xbb}, new byte[]{})
                : StringDecoder.decode(new byte[]{(byte) 0xcb, (byte) 0xba, (byte) 0xa0, (byte) 0xde, (byte) 0x89, (byte) 0xa9}, new byte[]{});
        putNonEmptyFields(json, key, value);
        SensorsAnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        currentStage = agreed ? STAGE_2_51 : STAGE_2_52;
    }

    /**
     * Like reportStageTwoOne, but sets stage 2.2; the same holds for the 2.3, 2.4 and 2.5 reports
     * below.
     */
    public static void reportStageTwoTwo() {
        JSONObject json = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 50);
        putNonEmptyFields(json, StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        SensorsAnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        currentStage = STAGE_2_2;
    }

    public static void reportStageTwoThree() {
        JSONObject json = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 50);
        putNonEmptyFields(json, StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        SensorsAnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        currentStage = STAGE_2_3;
    }

    public static void reportStageTwoFour() {
        JSONObject json = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 50);
        putNonEmptyFields(json, StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        SensorsAnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        currentStage = STAGE_2_4;
    }

    public static void reportStageTwoFive() {
        JSONObject json = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 50);
        putNonEmptyFields(json, StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        SensorsAnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        currentStage = STAGE_2_5;
    }

    /**
     * Sets false rather than null, so readCachedConsent keeps returning false and does not ask
     * AppStateManager again.
     */
    public static void clearCachedConsent() {
        cachedConsent = false;
    }

    /**
     * Time of the stage-seven event; 0 until that event is sent, and addElapsedTime writes nothing
     * while it is 0.
     */
    public static long lastEventMillis = 0L;

    /**
     * Writes now minus lastEventMillis under a decoded key; any exception is caught and printed,
     * and the target is left without the field.
     */
    public static void addElapsedTime(@NonNull JSONObject target) {
        if (target == null) {
            return;
        }
        try {
            if (lastEventMillis > 0L) {
                long now = System.currentTimeMillis();
                target.put(StringDecoder.decode(new byte[]{}, new byte[]{}), now - lastEventMillis);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each key of extra into target, replacing same-named keys; on an exception, keys
     * already copied stay and the rest are skipped without notice. Null on either side does
     * nothing.
     */
    public static void mergeJson(JSONObject target, JSONObject extra) {
        if (target != null && extra != null) {
            try {
                Iterator<String> keys = extra.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = extra.get(key);
                    target.put(key, value);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Unboxing is safe here because the null case is filled first; every createEvent call goes
     * through this.
     */
    public static boolean readCachedConsent() {
        if (cachedConsent == null) {
            cachedConsent = AppStateManager.getInstance().isStateNotMatched();
        }
        return cachedConsent;
    }

    /**
     * Despite the annotations, a null target is checked and ignored; the key parameter is stored
     * as a value under a decoded field name, not used as a JSON key.
     */
    public static void putNonEmptyFields(@NonNull JSONObject target, @NonNull String key, String value) {
        if (target == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(key)) {
                target.put(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
            }
            if (!TextUtils.isEmpty(value)) {
                target.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first field is always written, so it depends on markAppStart having run; for example, a
     * start at 1,000 and now at 4,000 gives 3,000. The second needs a nonzero sessionStartMillis.
     */
    public static void putTimings(@NonNull JSONObject target) {
        if (target == null) {
            return;
        }
        try {
            long now = System.currentTimeMillis();
            target.put(StringDecoder.decode(new byte[]{}, new byte[]{}), now - appStartMillis);
            if (sessionStartMillis > 0L) {
                target.put(StringDecoder.decode(new byte[]{}, new byte[]{}), now - sessionStartMillis);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putNetworkType(@NonNull JSONObject target) {
        if (target == null) {
            return;
        }
        // Picks one of three decoded values: the virtual-device check is tried first, and only if
        // it is false does shouldShow choose between the other two.
        String value = EnvironmentChecks.isVirtualDevice(AppHelper.getApplication())
                ? StringDecoder.decode(new byte[]{}, new byte[]{})
                : (AppStateManager.getInstance().shouldShow()
                ? StringDecoder.decode(new byte[]{}, new byte[]{})
                : StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            target.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the referrer under a decoded key only when setReferrer has stored non-empty text.
     */
    public static void putReferrer(@NonNull JSONObject target) {
        if (target == null) {
            return;
        }
        if (!TextUtils.isEmpty(referrer)) {
            try {
                target.put(StringDecoder.decode(new byte[]{}, new byte[]{}), referrer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    public static JSONObject createEvent(@NonNull String eventName, int stage) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stage);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), readCachedConsent());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
