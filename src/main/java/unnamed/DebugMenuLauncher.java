/*
 * Asks for one runtime permission through PermissionUtils and, once it is granted, builds debug
 * menu sections from the host activity and shows them through DebugModelManager. A rationale
 * prompt always asks again, and the permission screen is shown full screen. On denial a toast is
 * shown, preceded by a dialog when any permission was denied forever.
 */
package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.main.debug.DebugCreateJump;
import com.syvetor.main.debug.DebugCreateJumpAd;
import com.syvetor.main.debug.DebugCreateRoute;
import com.syvetor.main.debug.FunctionSwitch;
import com.syvetor.main.debug.InformationDisplay;
import com.syvetor.main.debug.InformationEdit;
import com.yao.guang.debugtools.model.DebugModel;

import java.util.List;

/**
 * Debug菜单启动器
 * 负责请求权限并显示Debug菜单
 */
public class DebugMenuLauncher {
    
    /**
     * 显示Debug菜单
     * 会先请求权限，授予后展示Debug模型列表
     * 
     * @param hostActivity 宿主Activity，用于权限请求和提示
     */
    public static void showDebugMenu(Activity hostActivity) {
        String permission = StringDecoder.decode(new byte[]{}, new byte[]{});
        
        // The rationale callback calls again(true), so the request is repeated after the rationale
        // instead of being dropped.
        PermissionUtils.permission(permission)
                .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // 权限已授予，显示Debug菜单
                        DebugModel debugModel = InformationDisplay.createDebugModel(hostActivity);
                        // Every section builder receives the host activity, and all sections are
                        // built before the manager is touched.
                        DebugModel debugRoute = new DebugCreateRoute().getDebugModel(hostActivity);
                        DebugModel debugJump = new DebugCreateJump().getDebugModel(hostActivity);
                        DebugModel debugJumpAd = new DebugCreateJumpAd().getDebugModel(hostActivity);
                        // The edit screen contributes twice: once as this whole model, and again
                        // below as a single edit item wrapped in its own new model, which is put
                        // first.
                        DebugModel debugEdit = InformationEdit.createDebugModel(hostActivity);
                        
                        // 合并模型列表
                        DebugModelManager manager = DebugModelManager.getInstance(AppHelper.getApplication())
                                .put(DebugModel.newDebugModel(AppHelper.getApplication(),
                                        StringDecoder.decode(new byte[]{}, new byte[]{})
                                ).appendItem(InformationEdit.createEditItem(hostActivity)))
                                .put(debugJumpAd)
                                .put(debugModel)
                                .put(debugRoute)
                                .put(debugJump)
                                .put(debugEdit)
                                .put(FunctionSwitch.createDebugModel());
                        
                        // 如果组件提供了额外的Debug模型，也添加进去
                        DebugModel poolPageDebugModel = ComponentManager.Companion.getInstance()
                                .getDebugComponent().getDebugModel();
                        // Added after the fixed sections, so the component's model, when present,
                        // comes last; show() runs with or without it.
                        if (poolPageDebugModel != null) {
                            manager.put(poolPageDebugModel);
                        }
                        
                        // 显示Debug菜单
                        manager.show();
                    }
                    
                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // The dialog appears only when some permission was denied forever. The
                        // toast below follows on every denial, with or without the dialog.
                        if (!permissionsDeniedForever.isEmpty()) {
                            AppHelper.showDialogWithFinish(hostActivity,
                                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    false);
                        }
                        ToastUtils2.showShortToast(hostActivity,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
    }
}
