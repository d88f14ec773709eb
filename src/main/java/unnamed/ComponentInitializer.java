package unnamed;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets the router (ARouter) up and hands it the route groups that arouter-compiler made for this module: ARouter
 * itself finds them by scanning the app's dex files, which a JVM host does not have.
 */
public class ComponentInitializer {

    // the route root of this module (arouter-compiler's AROUTER_MODULE_NAME is "idiom")
    private static final String ROUTE_ROOT = "com.alibaba.android.arouter.routes.ARouter$$Root$$idiom";

    public void init() {
        ARouter.init(AppHelper.getApplication());
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        try {
            IRouteRoot root = (IRouteRoot) Class.forName(ROUTE_ROOT).newInstance();
            root.loadInto(groups);
            for (Class<? extends IRouteGroup> group : groups.values()) {
                ARouter.getInstance().addRouteGroup(group.newInstance());
            }
        } catch (ReflectiveOperationException e) {
            LogUtils.logError(null, e.toString());
        }
    }
}
