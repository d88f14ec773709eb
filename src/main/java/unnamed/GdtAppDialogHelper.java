/*
 * Shows the GDT SDK's open-or-install app dialog and turns its result and button clicks into
 * ApkTypeListener callbacks plus recorded report events. The dialog's return code is kept in the
 * static lastDialogResult. The click paths read it later to choose INSTALL (code 1) or OPEN (any
 * other code), so the dialog must be shown before any click is handled.
 */
package unnamed;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.yao.guang.adsource.gdtsource.apk.GdtApkType;

import org.json.JSONException;
import org.json.JSONObject;

public class GdtAppDialogHelper {


    /**
     * Holds -100 until the first dialog call. Reports made right after showing the dialog also
     * send -100 as their action type.
     */
    private static int lastDialogResult = -100;

    public static void handleAppAction(ApkTypeListener ApkTypeListener) {
        performAppAction(ApkTypeListener);
    }

    public static void showOpenOrInstallDialog(ApkTypeListener ApkTypeListener) {
        // Button ID 1 takes the start path (onStart, action 0). Every other ID takes the finish
        // path (onFinish, action 1).
        lastDialogResult = GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(new GDTAppDialogClickListener() {
            @Override
            public void onButtonClick(int buttonID) {
                if (buttonID == 1) {
                    handleAppAction(ApkTypeListener);

                } else {
                    handleSecondaryAction(ApkTypeListener);
                }
            }
        });
        // Result 0 finishes at once with NO_APP. Results 1 and 2 are only reported, and any other
        // value does nothing here.
        switch (lastDialogResult) {
            case 0:
                ApkTypeListener.onFinish(GdtApkType.Type.NO_APP);
                reportAppAction(0, -100);
                break;

            case 2:
                reportAppAction(2, -100);
                break;

            case 1:
                reportAppAction(1, -100);
                break;
        }
    }

    private static void performAppAction(ApkTypeListener ApkTypeListener) {
        if (lastDialogResult == 1) {
            ApkTypeListener.onStart(GdtApkType.Type.INSTALL);
            reportAppAction(1, 0);
        } else {
            ApkTypeListener.onStart(GdtApkType.Type.OPEN);
            reportAppAction(2, 0);
        }
    }

    /**
     * Builds a two-field JSON event and records it through AdReportManager. A JSONException is
     * printed and the event is not recorded.
     */
    private static void reportAppAction(int appState, int actionType) {
        try {
            JSONObject event = new JSONObject();
            event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appState);
            event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), actionType);
            AdReportManager.getInstance(AppSdk.getApplication()).recordEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void handleSecondaryAction(ApkTypeListener ApkTypeListener) {
        performSecondaryAction(ApkTypeListener);
    }

    private static void performSecondaryAction(ApkTypeListener ApkTypeListener) {
        if (lastDialogResult == 1) {
            ApkTypeListener.onFinish(GdtApkType.Type.INSTALL);
            reportAppAction(1, 1);
        } else {
            ApkTypeListener.onFinish(GdtApkType.Type.OPEN);
            reportAppAction(2, 1);
        }
    }
}
