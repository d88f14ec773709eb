/*
 * Wraps ARouter navigation by path, with an optional transition, plus a lookup that returns a
 * Fragment for a route. When ARouter reports a route as lost, reportLostRoute sends a
 * SensorsDataAPI event with the route URI, but only when DebugFlags.isDebug() is false. If
 * building or starting navigation throws, the exception is printed and a short toast is posted to
 * the main thread. The toast shows the exception message in debug mode and a fixed text otherwise.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class RouterUtil {

    /**
     * Called from the onLost handlers of both navigate methods.
     */
    public static void reportLostRoute(Postcard postcard) {
        trackRouteEvent(postcard);
    }

    private static void trackRouteEvent(Postcard postcard) {
        Uri uri = postcard.getUri();
        if (!DebugFlags.isDebug()) {
            // A Postcard without a URI is not reported.
            if (uri != null) {
                try {
                    JSONObject properties = new JSONObject();
                    properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uri.toString());
                    properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), properties);
                } catch (JSONException e) {
                    // A JSONException drops the event after printing it.
                    e.printStackTrace();
                }
            }
        }
    }

    public static void navigate(String path, Context context) {
        DebugFlags.isDebug();
        // A null or empty path returns silently, with no toast.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            // Building from a Uri lets the Postcard carry the URI that trackRouteEvent reports.
            ARouter.getInstance()
                    .build(Uri.parse(path))
                    .navigation(context, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                        }

                        @Override
                        public void onLost(Postcard postcard) {
                            // Keeps NavCallback's own onLost handling before reporting.
                            super.onLost(postcard);
                            reportLostRoute(postcard);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();

            if (DebugFlags.isDebug()) {
                // Toasts are shown on the main thread; postToMainThread always queues, even when
                // already on it.
                ThreadUtils3.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils2.showShortToast(context, e.getMessage());
                    }
                });
            }else{
                ThreadUtils3.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils2.showShortToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                });
            }
        }
    }

    /**
     * Opens a fixed route with query, a true flag and keyword as extras, using ARouter's default
     * context; there is no empty check or catch, so navigation exceptions reach the caller.
     */
    public static void navigateWithParams(String keyword, String query) {
        ARouter.getInstance()
                .build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), query)
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true)
                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), keyword)
                .navigation();
    }

    public static void navigateWithTransition(String path, Activity activity, int enterAnim, int exitAnim) {
        DebugFlags.isDebug();

        if (TextUtils.isEmpty(path)) {
            return;
        }

        try {
            ARouter.getInstance()
                    .build(Uri.parse(path))
                    .withTransition(enterAnim, exitAnim)
                    .navigation(activity, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                        }

                        @Override
                        public void onLost(Postcard postcard) {
                            super.onLost(postcard);
                            reportLostRoute(postcard);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            // The application context outlives the activity, so the queued toast still has a valid
            // context.
            final Context context = activity.getApplicationContext();

            if (DebugFlags.isDebug()){
                ThreadUtils3.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils2.showShortToast(context, e.getMessage());
                    }
                });
            }else{
                ThreadUtils3.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils2.showShortToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                });
            }
        }
    }

    public static Fragment getFragment(String path) {
        // A route whose target is not an androidx Fragment throws ClassCastException here.
        return (Fragment) ARouter.getInstance().build(path).navigation();
    }
}
