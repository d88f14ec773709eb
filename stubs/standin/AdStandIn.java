/*
 * Shared part of the ad-network stand-ins in stubs/ (CSJ com.bytedance.sdk.openadsdk, GDT com.qq.e, Kuaishou
 * com.kwad, Baidu com.baidu.mobads), which no package registry serves. Not an SDK: the switch that makes a
 * network's next load fail (so that the project's no-fill paths run), the main-thread posting of the answers, the
 * bidding token and eCPM made from the request, and the plain views the stand-in ads show (a labelled block for
 * inline ads, a full-screen layer with a close button for full-screen ads).
 */
package standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

public final class AdStandIn {

    public static final String CSJ = "csj";
    public static final String GDT = "gdt";
    public static final String KUAISHOU = "kuaishou";
    public static final String BAIDU = "baidu";

    /** Error code and message of a load that the switch made fail. */
    public static final int NO_FILL_CODE = 204;
    public static final String NO_FILL_MESSAGE = "no fill";

    /** System property a run can set (e.g. -Dstandin.ads.failNextLoad=csj,gdt): the switch set at start. */
    public static final String FAIL_NEXT_LOAD_PROPERTY = "standin.ads.failNextLoad";

    private static final Set<String> failNext = new HashSet<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        String networks = System.getProperty(FAIL_NEXT_LOAD_PROPERTY, "");
        for (String network : networks.split(",")) {
            if (!network.trim().isEmpty()) {
                failNext.add(network.trim());
            }
        }
    }

    private AdStandIn() {
    }

    /** The switch: the next load of this network (CSJ, GDT, KUAISHOU or BAIDU) answers with no fill. */
    public static synchronized void failNextLoad(String network) {
        failNext.add(network);
    }

    /** Called by a stand-in at each load: true (once) when the switch was set for its network. */
    public static synchronized boolean takeFailure(String network) {
        return failNext.remove(network);
    }

    public static void post(Runnable task) {
        mainHandler.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    /** eCPM (in cents) of an ad made for this slot id: fixed per slot. */
    public static int ecpmOf(String slotId) {
        return 100 + ((slotId == null ? 0 : slotId.hashCode()) & 0x7fffffff) % 9900;
    }

    /** Bidding token of a request: the network, slot id and ad type, Base64-encoded. */
    public static String biddingToken(String network, String slotId, int adType) {
        String raw = network + ":" + slotId + ":" + adType;
        return Base64.encodeToString(raw.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** A plain inline ad view: a labelled block naming the slot. */
    public static TextView adView(Context context, String slotId) {
        TextView view = new TextView(context);
        view.setText("Ad " + slotId);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(120);
        return view;
    }

    /** Runs onShow once, when the view is on screen (now when it already is). */
    public static void whenShown(View view, final Runnable onShow) {
        if (view.isAttachedToWindow()) {
            post(onShow);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Shows a full-screen ad over the activity: onShow when it is up, onClick on a tap on the ad, onClose (after the
     * layer is gone) on a tap on its close button or when the returned closer is run, once.
     */
    public static Runnable showFullScreen(Activity activity, String slotId, final Runnable onShow,
                                          final Runnable onClick, final Runnable onClose) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final FrameLayout layer = new FrameLayout(activity);
        layer.setBackgroundColor(Color.BLACK);
        TextView ad = adView(activity, slotId);
        ad.setOnClickListener(v -> onClick.run());
        layer.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        final Runnable closer = () -> {
            if (layer.getParent() != null) {
                content.removeView(layer);
                onClose.run();
            }
        };
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> closer.run());
        layer.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        content.addView(layer, new ViewGroup.LayoutParams(-1, -1));
        post(onShow);
        return closer;
    }
}
