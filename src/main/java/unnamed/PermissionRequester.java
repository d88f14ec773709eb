/*
 * Wraps one runtime permission request for an activity. requestPermission asks for a single
 * decoded permission, always requests again when a rationale is due, and shows the request screen
 * full-screen. When granted it registers and shows a debug model holding an information-edit item
 * for the activity; when denied it shows a toast, preceded by a closing dialog if any permission
 * was permanently denied. getDeviceRom maps the device-id source to one of several decoded labels.
 */
package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.main.debug.InformationEdit;
import com.yao.guang.debugtools.model.DebugModel;

import java.util.List;

public class PermissionRequester {

    private Activity activity;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    /**
     * Compares the source with four constants in turn and returns the label of the first match, or
     * an empty string when none match; equals is called on the constants, so a null source also
     * ends in the empty string.
     */
    public static String getDeviceRom() {
        String source = DeviceInfoBuilder.getDeviceIdSource(true);
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(source)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (ObfuscatedConstants.settingStringAJ.equals(source)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(source)
                    ? StringDecoder.decode(new byte[]{}, new byte[]{})
                    : StringDecoder.decode(new byte[]{}, new byte[]{}).equals(source)
                        ? StringDecoder.decode(new byte[]{}, new byte[]{}) : "";
        }
    }

    public static Activity getActivity(PermissionRequester requester) {
        return requester.activity;
    }

    public void requestPermission() {
        PermissionUtils.permission(StringDecoder.decode(new byte[]{}, new byte[]{})).rationale((activity1, shouldRequest) -> shouldRequest.again(true)).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onDenied(List<String> permanentlyDenied, List<String> denied) {
                if (!permanentlyDenied.isEmpty()) {
                    AppHelper.showDialogWithFinish(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                }
                ToastUtils2.showShortToast(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

            }

            @Override
            public void onGranted(List<String> permissionsGranted) {
                DebugModelManager.getInstance(AppHelper.getApplication()).put(DebugModel.newDebugModel(AppHelper.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{})).appendItem(InformationEdit.createDebugItem(activity))).show();
            }

        }).theme(activity -> ScreenUtils.setFullScreen(activity))
                .request();
    }

}
