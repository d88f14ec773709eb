/*
 * Decides whether an ad-driven flow is active and, when it is, loads an ad for a given delay value
 * and posts that ad's details as JSON. The outcome is reported to the status and main providers
 * and to the message bus. processPendingDelay reads the delay that setDelay stored. A zero delay
 * starts a 5-second timer that waits for setDelay, NONE_DELAY reports no ad, and any other value
 * starts a load. If setDelay arrives while the timer waits, the timer is cancelled and the value
 * is handled at once; if the timer fires first, the ad-unavailable path runs. A single lazily
 * created instance holds all of this state.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.main.debug.InformationEdit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class RequestScheduler {
    /**
     * Sentinel delay meaning no ad should be requested; both processPendingDelay and setDelay turn
     * it into reportStatus(false, false).
     */
    public static final long NONE_DELAY = -1L;
    private static volatile RequestScheduler sInstance;
    /**
     * Null until isEnabled first runs; after that the decision is cached and the app-state checks
     * are not repeated for this instance.
     */
    private Boolean cachedEnabled;
    /**
     * Delay handed in by setDelay while no timer is waiting; 0 means none has arrived yet, which
     * processPendingDelay treats as a reason to wait.
     */
    private final AtomicLong pendingDelay = new AtomicLong(0L);
    /**
     * True only between scheduleTimer and either the timer firing or setDelay consuming it;
     * setDelay uses it to choose between acting now and storing the value.
     */
    private AtomicBoolean waitingForTimer = new AtomicBoolean(false);
    /**
     * Ad load started by requestWithDelay; the listener in onAdLoaded reads this field again to
     * get the loaded ad info.
     */
    public AdInstance pendingRequest;
    private Disposable timerDisposable;

    private RequestScheduler() {
    }

    // ========== Public API ==========

    public boolean isEnabled() {
        // Decision order: shouldShow false means disabled, needsRefresh true means enabled,
        // otherwise enabled only when the placement id is empty and the pref toggle is off.
        if (cachedEnabled == null) {
            if (!AppStateManager.getInstance().shouldShow()) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                cachedEnabled = false;
                return false;
            } else {
                if (AppStateManager.getInstance().needsRefresh()) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    cachedEnabled = true;
                    return true;
                } else {
                    String placementId =  ComponentManager.Companion.getInstance().getConfigProvider().getPlacementId();
                    if (!TextUtils.isEmpty(placementId) ||
                            AppStateManager.getInstance().getPrefToggle()) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        cachedEnabled = false;
                        return false;

                    } else {
                        cachedEnabled = true;
                    }
                }
            }
        }
        return cachedEnabled;
    }

    public void processPendingDelay() {
        // Example: stored 0 starts the timer, stored -1 reports (false, false), stored 3000 calls
        // requestWithDelay(3000).
        if (isEnabled()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String logMsg = StringDecoder.decode(new byte[]{}, new byte[]{}) + pendingDelay.get();
            long delay = pendingDelay.get();
            if (delay == 0) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // The flag is set before the timer starts so that a setDelay arriving within the
                // 5-second window takes the immediate path.
                waitingForTimer.set(true);
                scheduleTimer();
            } else if (delay == NONE_DELAY) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                waitingForTimer.set(false);
                reportStatus(false, false);
            } else {
                waitingForTimer.set(false);
                requestWithDelay(delay);
            }
        } else {
            waitingForTimer.set(false);
            reportStatus(false, false);
        }
    }

    public void setDelay(long checker) {
        if (waitingForTimer.get()) {
            // 等待计时期间收到延迟，立即处理
            waitingForTimer.set(false);
            // Cancelling first keeps the timer from also firing onAdsDisabled once this value has
            // been handled.
            cancelTimer();
            if (checker != NONE_DELAY) {
                requestWithDelay(checker);
            } else {
                reportStatus(false, false);
            }
        } else {
            pendingDelay.set(checker);
        }
    }

    private void scheduleTimer() {
        // Observable.timer runs on the io scheduler, so onTimerFired and onAdsDisabled execute off
        // the main thread.
        timerDisposable = Observable.timer(5000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(tick -> onTimerFired(tick));
    }

    public void cancelTimer() {
        // Disposing a timer that has already fired or been disposed has no further effect in
        // RxJava.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    private void onTimerFired(Long tick) throws Exception {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Reached only when setDelay did not cancel the timer within 5000 ms.
        waitingForTimer.set(false);
        onAdsDisabled();
    }

    // ========== Private methods ==========

    private void notifyStatusChanged(boolean status) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String logMsg = StringDecoder.decode(new byte[]{}, new byte[]{}) + status;
        // The status provider is refreshed before a FlagHolder carrying the status is posted on
        // MessageBus.
        ComponentManager.Companion.getInstance().getStatusProvider().refresh();
        MessageBus.getDefault().post(new FlagHolder(status));
    }

    private void reportStatus(boolean requestAd, boolean hasAd) {
        // requestAd tells whether a load was attempted and hasAd whether it yielded an ad; a
        // failed load gives (true, false) and a disabled flow gives (false, false).
        notifyStatusChanged(hasAd);
        ComponentManager.Companion.getInstance().getMainProvider().onAdStateChanged(requestAd, hasAd);
    }

    private void onAdsDisabled() {
        notifyStatusChanged(false);
        ComponentManager.Companion.getInstance().getMainProvider().onAdUnavailable();
    }

    // ========== 广告请求和处理 ==========

    public static void notifyState(RequestScheduler requestScheduler, boolean requestAd, boolean hasAd) {
        // Static bridge that lets the anonymous listener in requestWithDelay report through the
        // private reportStatus.
        requestScheduler.reportStatus(requestAd, hasAd);
    }

    private boolean tryRequestWithCachedInfo() {
        // Debug path only: when DebugFlags is on and the debug price parses as a double, that
        // price is sent directly and no ad is loaded; false lets requestWithDelay continue.
        if (!DebugFlags.isEnabled()) {
            return false;
        }

        // 使用调试界面中输入的价格直接上报
        String localAdsId = InformationEdit.getDebugPrice();
        if (!TextUtils.isEmpty(localAdsId) && !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(localAdsId)) {
            AdInfo5 adInfo;
            try {
                adInfo = new AdInfo5(StringDecoder.decode(new byte[]{}, new byte[]{}), null, Double.parseDouble(localAdsId), null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (NumberFormatException e) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                adInfo = null;
            }
            if (adInfo != null) {
                sendRequest(adInfo);
                return true;
            }
        }
        return false;
    }

    private void requestWithDelay(long timestamp) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (tryRequestWithCachedInfo()) {
            return;
        }
        // The earlier load is cancelled first so pendingRequest holds only the load that this
        // listener belongs to.
        cancelPendingRequest();

        AdRequestBuilder adRequestBuilder = new AdRequestBuilder();
        adRequestBuilder.setContext(AppHelper.getApplication());
        // The delay is passed to the builder as a string, so 3000 becomes "3000".
        adRequestBuilder.setTimestamp(String.valueOf(timestamp));
        pendingRequest = ComponentManager.Companion.getInstance().getAdProvider().loadAd(adRequestBuilder);
        pendingRequest.setListener(new AdEventListener3() {

            @Override
            public void onAdFailed(String error) {
                super.onAdFailed(error);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                RequestScheduler.notifyState(RequestScheduler.this, true, false);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // The field is read again here because cancelPendingRequest may have set it to
                // null; that case, like a missing ad info, is reported as no ad.
                AdInstance request = pendingRequest;
                if (request == null) {
                    RequestScheduler.notifyState(RequestScheduler.this, true, false);
                    return;
                }
                AdInfo5 adInfo = request.getAdInfo();
                if (adInfo == null) {
                    RequestScheduler.notifyState(RequestScheduler.this, true, false);
                    return;
                }
                RequestScheduler.sendRequestFor(RequestScheduler.this, adInfo);
            }
        });

        // The listener is attached before start so that callbacks raised during loading reach it.
        pendingRequest.start();
    }

    private void sendRequest(AdInfo5 adInfo) {
        // Builds a body from id, price, source type and ad type, then posts it; any exception
        // while building or posting is reported as (true, false) instead of propagating.
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.getId());
            requestBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.getPrice());
            requestBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.getSourceType());
            requestBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.getAdType());
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String logMsg = StringDecoder.decode(new byte[]{}, new byte[]{}) + requestBody.toString();
            AdStrategyClient.getInstance().postJson(requestBody, response -> onRequestSuccess(adInfo, response), error -> onRequestError(error));
        } catch (Exception e) {
            e.printStackTrace();
            reportStatus(true, false);
        }
    }

    private void onRequestSuccess(AdInfo5 adInfo, JSONObject response) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // On success a boolean pref and the price as a string (1.5 becomes "1.5") are saved before
        // an ad is reported present.
        AppStateManager.getInstance().setPrefBoolean(true);
        AppStateManager.getInstance().setStringPref(String.valueOf(adInfo.getPrice()));
        reportStatus(true, true);
    }

    private void onRequestError(VolleyError error) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // A Volley failure is reported as an attempted request that produced no ad.
        reportStatus(true, false);
    }

    private void cancelPendingRequest() {
        if (pendingRequest != null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            pendingRequest.cancel();
            // After clearing, an onAdLoaded that runs before any new load is started sees null and
            // reports no ad.
            pendingRequest = null;
        }
    }

    public static void sendRequestFor(RequestScheduler scheduler, AdInfo5 ad) {
        scheduler.sendRequest(ad);
    }

    public static RequestScheduler getInstance() {
        // Double-checked locking; because sInstance is volatile, other threads see a fully
        // constructed instance.
        if (sInstance == null) {
            synchronized (RequestScheduler.class) {
                if (sInstance == null) {
                    sInstance = new RequestScheduler();
                }
            }
        }
        return sInstance;
    }
}
