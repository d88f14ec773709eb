/*
 * Manages feed ads by string key, giving each one its own FrameLayout that a FeedAdContainerView
 * hosts and positions. loadAd creates or reuses an AdInstance for a key, attaches a listener and
 * starts loading. The listener reports lifecycle events to a ReportSink as JSON strings, and once
 * the ad has loaded it sizes the container and reports its rendered size. updateAdPosition records
 * per-key visibility and moves the container, but only after that key's ad has loaded;
 * applyVisibility and onAdShown reapply the recorded visibility. destroy sets a flag that
 * applyVisibility, updateAdPosition and the load and error callbacks check, then drops the views
 * and the instances.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.widget.FeedAdContainerView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All three maps share one key space: the ad key read from each call's JSON parameters.
 */
public class FeedAdManager {
    private static final String sharedKeyName = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Host for every ad container; destroy sets it to null, and onAdLoaded checks for that before
     * adding a container.
     */
    private FeedAdContainerView containerView;

    private Activity activity;

    /**
     * Window offset of the host, captured once in the constructor; updateAdPosition adds it to
     * every incoming position, so later moves of the host are not reflected.
     */
    private final int[] windowLocation;

    private boolean destroyed;

    /**
     * One instance per key; entries are added only in loadAd and removed only by destroy's clear.
     */
    private HashMap<String, AdInstance> adComponents = new HashMap<>();

    /**
     * Reset to false on every loadAd for a key and set true in onAdLoaded; updateAdPosition moves
     * a container only while its entry is true.
     */
    private HashMap<String, Boolean> clickedFlags = new HashMap<>();

    /**
     * Last visibility received per key from updateAdPosition; a key with no entry is treated as
     * hidden by applyVisibility and onAdShown.
     */
    private HashMap<String, Boolean> visibilityFlags = new HashMap<>();

    public FeedAdManager(FeedAdContainerView containerView, Activity activity) {
        this.containerView = containerView;
        this.activity = activity;
        this.windowLocation = new int[]{0, 0};
        this.containerView.getLocationInWindow(windowLocation);
    }

    /**
     * Reapplies the stored visibility for the key named in visibilityData, then refreshes that
     * instance; unknown keys and calls after destroy do nothing.
     */
    public void applyVisibility(JSONObject visibilityData) {
        if (destroyed) {
            return;
        }

        if (adComponents == null) {
            return;
        }

        String adKey = visibilityData.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

        AdInstance instance = adComponents.get(adKey);
        if (instance == null) {
            return;
        }

        ViewGroup container = instance.getRequestBuilder().getContainer();

        // A loaded ad that has not yet received a position update has no entry here, so its
        // container is set hidden.
        Boolean visible = visibilityFlags.get(adKey);
        if (visible == null) {
            visible = false;
        }

        containerView.setContainerVisible(container, visible);

        instance.refresh();
    }

    /**
     * The flag is set first so that load and error callbacks arriving after this point return
     * early instead of touching the nulled host.
     */
    public void destroy() {
        destroyed = true;

        if (containerView != null) {
            containerView.removeAllViews();
        }
        containerView = null;

        if (adComponents != null) {
            adComponents.clear();
        }
    }

    /**
     * Returns null when params or activity is missing; otherwise returns the instance for the key,
     * whether new or reused, after a listener is attached and load is called. JSONException can
     * come from the first event.put.
     */
    public AdInstance loadAd(final JSONObject params, final ReportSink eventSink) throws JSONException {
        if (params == null || activity == null) {
            return null;
        }

        String tempAdKey = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

        float tempAdWidthDp = (float) params.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // An adWidth of zero or below leaves the container width at MATCH_PARENT in onAdLoaded.
        final int adWidth = DensityUtils3.dpToPx(tempAdWidthDp);

        // One event object per call, shared by every callback below, so each report also
        // serializes whatever fields earlier callbacks have put into it.
        final JSONObject event = new JSONObject();
        event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tempAdKey);

        AdInstance instance = adComponents.get(tempAdKey);

        final String adKey = tempAdKey;
        // Cleared even when the instance is reused, so position updates are ignored until this
        // load finishes.
        clickedFlags.put(adKey, false);

        if (instance == null) {
            FrameLayout newAdContainer = new FrameLayout(activity);

            // setLeft and setRight give the new container a width before any layout pass has run.
            if (adWidth > 0) {
                newAdContainer.setLeft(0);
                newAdContainer.setRight(adWidth);
            }

            AdRequestBuilder builder = new AdRequestBuilder();
            builder.setActivity(activity);
            builder.setAdKey(adKey);
            builder.setContainer(newAdContainer);

            // The builder stays with the instance; later code reads the container back through
            // getRequestBuilder.
            instance = ComponentManager.Companion.getInstance().getAdProvider().createAd(builder);

            // Stored before the listener is attached so that callbacks can look the instance up by
            // key.
            adComponents.put(adKey, instance);

            String tempLog3 = StringDecoder.decode(new byte[]{}, new byte[]{}) + adKey;
        }

        instance.addListener(new AdEventListener3() {
            // Puts code 2 into the event and reports it; it does nothing after destroy.
            @Override
            public void onAdError(final String error) {
                if (destroyed) {
                    return;
                }

                try {
                    event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (eventSink != null) {
                    eventSink.report(event.toString());
                }

                String tempLog7 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String tempLog8 = StringDecoder.decode(new byte[]{}, new byte[]{}) + error;
            }

            // Marks the key as loaded and reports code 1. It then looks the instance up again,
            // returning if destroy has cleared it. Next it hands the container to the host with
            // the ad width, sets the layout width, binds the activity and posts a size
            // measurement.
            @Override
            public void onAdLoaded() {
                if (destroyed) {
                    return;
                }

                clickedFlags.put(adKey, true);

                try {
                    event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                } catch (JSONException e) {
                    // No need to handle.
                }

                String tempLog1 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String tempLog2 = StringDecoder.decode(new byte[]{}, new byte[]{});

                if (eventSink != null) {
                    eventSink.report(event.toString());
                }

                final AdInstance instance = adComponents.get(adKey);
                if (instance == null) {
                    return;
                }

                AdRequestBuilder requestBuilder = instance.getRequestBuilder();

                if (containerView == null) {
                    return;
                }

                if (requestBuilder != null) {
                    ViewGroup container = requestBuilder.getContainer();
                    if (container == null) {
                        return;
                    }
                    containerView.addContainer(adWidth, container);

                    container.removeAllViews();
                    ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                    // For example, adWidth 600 gives a width of 600 px, while 0 gives
                    // MATCH_PARENT.
                    if (adWidth > 0) {
                        layoutParams.width = adWidth;
                    } else {
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    container.setLayoutParams(layoutParams);

                    instance.bindActivity(activity);

                    // Report the rendered size once the container has been laid out
                    container.post(() -> {
                        try {
                            // The posted task runs after the current layout pass. The reported
                            // width is pxToDp of adWidth, not a measured value.
                            event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
                            event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DensityUtils3.pxToDp(adWidth));

                            int height = container.getHeight();
                            // A height of zero means the container has not been laid out yet, so a
                            // global layout listener waits for a later layout instead of reporting
                            // zero.
                            if (height <= 0) {
                                String tempLog10 = StringDecoder.decode(new byte[]{}, new byte[]{});
                                String tempLog11 = StringDecoder.decode(new byte[]{}, new byte[]{});

                                // Reports the height seen at its first layout callback, then
                                // unregisters itself through the container's tag, so it fires
                                // once.
                                ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = () -> {
                                    int height1 = container.getHeight();

                                    try {
                                        event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
                                        event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DensityUtils3.pxToDp(height1));

                                        String tempLog12 = StringDecoder.decode(new byte[]{}, new byte[]{});
                                        String tempLog13 = StringDecoder.decode(new byte[]{}, new byte[]{}) + adKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + adWidth + StringDecoder.decode(new byte[]{}, new byte[]{}) + height1;

                                        if (eventSink != null) {
                                            eventSink.report(event.toString());
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    Object tag = container.getTag();
                                    if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                                        ViewTreeObserver.OnGlobalLayoutListener listener = (ViewTreeObserver.OnGlobalLayoutListener) tag;
                                        container.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                                        container.setTag(null);
                                    }
                                };

                                // Any listener still pending from an earlier load of the same
                                // container is removed first. This keeps at most one pending
                                // listener per container, held in its tag.
                                Object o = container.getTag();
                                if (o instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                                    container.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) o);
                                }

                                container.setTag(onGlobalLayoutListener);
                                container.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
                            } else {
                                // The height is already known, so it is reported at once and no
                                // listener is registered.
                                event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DensityUtils3.pxToDp(height));

                                String tempLog14 = StringDecoder.decode(new byte[]{}, new byte[]{});
                                String tempLog15 = StringDecoder.decode(new byte[]{}, new byte[]{}) + adKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + adWidth + StringDecoder.decode(new byte[]{}, new byte[]{}) + height;

                                if (eventSink != null) {
                                    eventSink.report(event.toString());
                                }
                            }
                        } catch (JSONException e) {
                        }
                    });
                }
            }

            // Puts code 4 into the shared event and reports it; nothing else changes.
            @Override
            public void onAdClicked() {
                try {
                    event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (eventSink != null) {
                    eventSink.report(event.toString());
                }

                String tempLog5 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String tempLog6 = StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            // Reports code 6, then reapplies the stored visibility. A show that arrives before any
            // position update therefore leaves the container hidden.
            @Override
            public void onAdShown() {
                try {
                    event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 6);
                } catch (JSONException e) {
                    // Do Nothing
                }

                if (eventSink != null) {
                    eventSink.report(event.toString());
                }

                String tempLog9 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String tempLog10 = StringDecoder.decode(new byte[]{}, new byte[]{});

                AdInstance instance1 = adComponents.get(adKey);
                if (instance1 == null) {
                    return;
                }

                AdRequestBuilder builder1 = instance1.getRequestBuilder();
                ViewGroup container1 = builder1.getContainer();
                Boolean visible = visibilityFlags.get(adKey);
                if (visible == null) {
                    visible = false;
                }

                containerView.setContainerVisible(container1, visible);
            }

            // Reports code 3 only; the container stays in the host and the instance stays in the
            // map.
            @Override
            public void onAdClosed() {
                try {
                    event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (eventSink != null) {
                    eventSink.report(event.toString());
                }

                String tempLog3 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String tempLog4 = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        });

        instance.load();

        return instance;
    }

    /**
     * Returns true only when the key is non-empty and an instance exists for it; the instance is
     * then paused.
     */
    public boolean pauseAd(JSONObject params) {
        if (params == null) {
            return false;
        }
        String adKey = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (TextUtils.isEmpty(adKey)) {
            return false;
        }

        AdInstance instance = adComponents.get(adKey);
        if (instance == null) {
            return false;
        }

        instance.pause();

        String tempLog8 = StringDecoder.decode(new byte[]{}, new byte[]{});

        return true;
    }

    /**
     * Same checks as pauseAd, but resumes the instance; returns false for a missing params object,
     * an empty key or an unknown key.
     */
    public boolean resumeAd(JSONObject params) {
        if (params == null) {
            return false;
        }
        String adKey = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (TextUtils.isEmpty(adKey)) {
            return false;
        }

        AdInstance instance = adComponents.get(adKey);
        if (instance == null) {
            return false;
        }

        instance.resume();

        String tempLog9 = StringDecoder.decode(new byte[]{}, new byte[]{});

        return true;
    }

    /**
     * Positions arrive in dp and are converted with DensityUtils3.dpToPx before the host's window
     * offset is added.
     */
    public void updateAdPosition(JSONObject data) {
        if (data == null) {
            return;
        }

        int posX = DensityUtils3.dpToPx((float) data.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{})));
        int posY = DensityUtils3.dpToPx((float) data.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{})));
        String adKey = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

        boolean viewVisible = data.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean viewTouchable = data.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Stored before any other check, so visibility is remembered even for keys that are
        // unknown or still loading. onAdShown and applyVisibility use it later.
        visibilityFlags.put(adKey, viewVisible);

        AdInstance instance = adComponents.get(adKey);
        if (instance == null) {
            return;
        }

        Boolean isClicked = clickedFlags.get(adKey);
        // Boolean.TRUE.equals also returns false for a missing entry, so keys that never went
        // through loadAd are skipped.
        if (!Boolean.TRUE.equals(isClicked)) {
            return;
        }

        if (destroyed) {
            return;
        }

        AdRequestBuilder builder = instance.getRequestBuilder();
        if (builder == null) {
            return;
        }

        ViewGroup container = builder.getContainer();
        if (container == null) {
            return;
        }

        // Example: with the host at window offset (0, 150) and posX 40 px, posY 300 px, the
        // container is placed at (40, 450).
        containerView.updateContainerPosition(container, posX + windowLocation[0], posY + windowLocation[1], viewVisible, viewTouchable);
    }
}
