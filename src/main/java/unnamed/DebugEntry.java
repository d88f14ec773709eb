/*
 * Requests one permission through PermissionUtils, whose name is decoded at call time, before
 * showing the debug panel. Once granted, it builds two debug entries, one from InformationDisplay
 * and one that opens the SDK information display, adds them to the app-wide DebugModelManager and
 * shows it. A denial always shows a toast, and a permanent denial also shows a dialog first. The
 * request activity is made full screen.
 */
package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.syvetor.main.debug.InformationDisplay;
import com.syvetor.main.debug.SdkInformationDisplay;
import com.yao.guang.debugtools.model.DebugModel;

import java.util.List;

/**
 * 申请权限，然后打开调试面板
 */
public class DebugEntry {

    //申请权限并打开调试面板
    public static void requestPermissionAndOpen(Activity hostActivity) {
        PermissionUtils.permission(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity transActivity, ShouldRequest shouldRequest) {
                        // Continues the request after the rationale step instead of stopping it.
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        DebugModel debugModel = InformationDisplay.createDebugModel(hostActivity);
                        // The entry gets a decoded title, and its action lambda opens the SDK
                        // information screen for the host activity.
                        DebugModel abTestModel = DebugModel.newDebugModel(hostActivity, StringDecoder.decode(new byte[]{}, new byte[]{}),
                                () -> SdkInformationDisplay.open(hostActivity));
                        //展示调试面板
                        DebugModelManager.getInstance(AppHelper.getApplication())
                                .put(debugModel)
                                .put(abTestModel)
                                .show();
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        // A non-empty forever-denied list adds the dialog; in either case the
                        // toast below is still shown.
                        if (!deniedForever.isEmpty()) {
                            AppHelper.showDialogWithFinish(hostActivity, StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                        }
                        ToastUtils2.showShortToast(hostActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }).theme(new PermissionUtils.ThemeCallback() {
                    @Override
                    public void onActivityCreate(Activity activity) {
                        // Applied to the helper activity that PermissionUtils opens to make the
                        // request.
                        ScreenUtils.setFullScreen(activity);
                    }
                }).request();
    }
}
