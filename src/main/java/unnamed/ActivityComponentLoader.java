/*
 * Keeps one ad component per event name read from incoming JSON requests. The first request
 * creates the component through the component manager's ad provider, and later requests reuse it.
 * The listener registered at creation reports each lifecycle callback to the sink as the event
 * name plus a numeric status code. postTask queues a runnable that onShow runs when the target
 * index appears, and showComponent proceeds only after onLoaded has marked the event loaded. A
 * static busy flag and last time are shared by every instance and updated by the close, open and
 * show callbacks.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.statistics.SensorsMustangAD;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityComponentLoader {

    private static final String eventKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private Activity activity;
    /**
     * Entries are added only by loadComponent and are never removed in this class, so a stopped or
     * paused component stays cached under its name.
     */
    private HashMap<String, AdComponent> loaders = new HashMap<>();
    /**
     * Every load request sets the flag to false, and only onLoaded sets it to true. showComponent
     * treats a missing entry the same as false.
     */
    private HashMap<String, Boolean> loadedFlags = new HashMap<>();
    /**
     * Holds at most one runnable per event name, so a second postTask for the same name replaces
     * the first. onShow removes the entry after running it, and onClosed removes it without
     * running it.
     */
    private HashMap<String, Runnable> pendingTasks = new HashMap<>();
    /**
     * Once set, addPendingTask and runWithTopActivity return early, while loading, stopping and
     * pausing still go through.
     */
    private boolean released;

    /**
     * Static, so it is shared across all loader instances: onClosed sets it, and onOpened or an
     * onShow with a non-target index clears it.
     */
    private static boolean busy;
    /**
     * Milliseconds from System.currentTimeMillis at the last onOpened that found busy set, and
     * zero until then.
     */
    private static long lastTime = 0;

    public ActivityComponentLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Called on the main thread from postTask, this stores the task before notifying the
     * component, so a show callback fired by that notification can already find it.
     */
    private void addPendingTask(String event, Runnable r, AdComponent component) {
        if (released) {
            return;
        }
        pendingTasks.put(event, r);
        component.onActivityResumed(activity);
    }

    /**
     * Passes the current top activity to the component and falls back to the activity this loader
     * was built with when no top activity exists.
     */
    private void runWithTopActivity(AdComponent component) {
        if (released) {
            return;
        }
        Activity act = ActivityUtils.getTopActivity();
        if (act == null) {
            component.onActivityPaused(activity);
        } else {
            component.onActivityPaused(act);
        }
    }

    public void release() {
        released = true;
    }

    /**
     * Returns null for a null request, and otherwise returns the cached or newly created component
     * after calling loadAd on it.
     */
    public AdComponent loadComponent(JSONObject jsonObject, AdEventSink sink) throws JSONException {
        AdComponent ok = null;
        if ((jsonObject == null) || (loaders == null)) {
            return ok;
        }
        String eventName = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only the listener built on the first load for a name captures this object. Each of its
        // callbacks overwrites the same status key before serializing, so every report carries the
        // event name and the latest code.
        JSONObject eventFamily = new JSONObject();
        eventFamily.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName);

        ok = loaders.get(eventName);
        // The flag is reset before loading so that showComponent waits for a fresh onLoaded even
        // when the component is reused.
        loadedFlags.put(eventName, false);

        if (ok == null) {
            AdLayoutConfig hcfg = new AdLayoutConfig();
            hcfg.setSlot(activity);
            hcfg.setSlotId(eventName);
            // Every lifecycle callback reports its own numeric status code to the sink.
            ok = ComponentManager.Companion.getInstance().getAdProvider().createAd(hcfg, new AdComponentListener() {
                @Override
                public void onLoaded() {
                    // The flag is set before the report, so a show request triggered by that
                    // report already sees the event as loaded.
                    loadedFlags.put(eventName, true);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    try {
                        eventFamily.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                        sink.report(eventFamily.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStarted() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    try {
                        eventFamily.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 7);
                        sink.report(eventFamily.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSkipped() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    try {
                        eventFamily.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 8);
                        sink.report(eventFamily.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDismissed() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    try {
                        eventFamily.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 10);
                        sink.report(eventFamily.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(String err) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String logstr = StringDecoder.decode(new byte[]{}, new byte[]{}) + err;
                    try {
                        eventFamily.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                        sink.report(eventFamily.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onShow(PackageRecord pr) {
                    super.onShow(pr);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // A matching index runs the task queued by postTask; anything else is reported and clears the busy flag.
                    if (pr.getIndex() == ComponentManager.Companion.getInstance().getConfigProvider().getTargetIndex()) {
                        Runnable task = pendingTasks.get(eventName);
                        if (task != null) {
                            task.run();
                            pendingTasks.remove(eventName);
                        }
                    } else {
                        try {
                            eventFamily.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
                            sink.report(eventFamily.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        busy = false;
                    }
                }

                @Override
                public void onClosed() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // A queued task that never reached the target index is dropped here instead of
                    // run.
                    Runnable task = pendingTasks.get(eventName);
                    if (task != null) {
                        pendingTasks.remove(eventName);
                    }
                    try {
                        eventFamily.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
                        sink.report(eventFamily.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The busy flag is raised only after the close report. A later onOpened clears
                    // it and records the time, or an onShow with a different index clears it.
                    ActivityComponentLoader.setBusy(true);
                    // The extra show, close and complete tracking runs only when the configured
                    // setting string starts with the decoded prefix. The component is looked up by
                    // name again, which returns the one stored after createAd returned.
                    if (ObfuscatedConstants.settingStringAG.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        SensorsMustangAD.Companion.getInstance().trackShow(loaders.get(eventName));
                        SensorsMustangAD.Companion.getInstance().trackClose(loaders.get(eventName));
                        SensorsMustangAD.Companion.getInstance().trackComplete(loaders.get(eventName), eventName);
                    }
                }

                @Override
                public void onOpened() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    try {
                        eventFamily.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 6);
                        sink.report(eventFamily.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The time is stamped only when a close left the flag set. For example, close
                    // sets busy to true, the next open sets it back to false and stores the
                    // current milliseconds, and a second open leaves both unchanged.
                    if (ActivityComponentLoader.isBusy()) {
                        ActivityComponentLoader.setBusy(false);
                        ActivityComponentLoader.setLastTime(System.currentTimeMillis());
                    }
                }

                @Override
                public void onTimeout() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    try {
                        eventFamily.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
                        sink.report(eventFamily.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    try {
                        eventFamily.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
                        sink.report(eventFamily.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            String logstr = StringDecoder.decode(new byte[]{}, new byte[]{}) + eventName;
            // The component is cached only after createAd returns, so each later load for this
            // name skips creation and reuses the listener built here.
            loaders.put(eventName, ok);
        }
        // loadAd runs on every call, whether or not the component came from the cache.
        ok.loadAd();

        return ok;
    }

    /**
     * Returns true only when the request names an event and a component exists for it. The
     * component is destroyed but stays in the map, so a later loadComponent reuses it and calls
     * loadAd again.
     */
    public boolean stopComponent(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        boolean result = false;
        String eventName = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(eventName)) {
            AdComponent loader = loaders.get(eventName);
            if (loader != null) {
                loader.onDestroyAd();
                String logstr = StringDecoder.decode(new byte[]{}, new byte[]{});
                result = true;
            }
        }
        return result;
    }

    /**
     * Hides the named component and returns true under the same conditions as stopComponent,
     * leaving the cache and loaded flag untouched.
     */
    public boolean pauseComponent(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        boolean result = false;
        String eventName = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(eventName)) {
            AdComponent loader = loaders.get(eventName);
            if (loader != null) {
                loader.hideAd();
                String logstr = StringDecoder.decode(new byte[]{}, new byte[]{});
                result = true;
            }
        }
        return result;
    }

    /**
     * Does nothing unless a component was already loaded for the name. The task is queued on the
     * main thread and runs later from onShow, not here.
     */
    public void postTask(JSONObject jsonObject, Runnable task) {
        if (jsonObject == null) {
            return;
        }
        if ((loaders == null)) {
            return;
        }
        String eventName = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdComponent loader = loaders.get(eventName);
        if (loader != null) {
            ThreadUtils3.runOnMainThread(() -> {
                addPendingTask(eventName, task, loader);
            }, false);
        }
    }

    /**
     * Does nothing unless a component exists for the name and onLoaded has fired since the last
     * load request for it. The component is then handed the top activity on the main thread.
     */
    public void showComponent(JSONObject jsonObject) throws JSONException {
        if ((loaders == null)) {
            return;
        }
        String eventName = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdComponent loader = loaders.get(eventName);
        if (loader != null) {
            Boolean isLoaded = loadedFlags.get(eventName);
            if (Boolean.TRUE.equals(isLoaded)) {
                ThreadUtils3.runOnMainThread(() -> {
                    runWithTopActivity(loader);
                }, false);
            }
        }
    }

    public static boolean isBusy() {
        return busy;
    }

    /**
     * Returns the value just stored, which lets callers set and test in one expression.
     */
    public static boolean setBusy(boolean busy) {
        ActivityComponentLoader.busy = busy;
        return busy;
    }
    public static long getLastTime() { return lastTime; }
    public static long setLastTime(long lastTime) { ActivityComponentLoader.lastTime = lastTime; return lastTime; }
}
