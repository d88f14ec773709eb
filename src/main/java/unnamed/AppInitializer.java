/*
 * Subclasses BaseComponentApplication around an Android Application and, when initComponents runs,
 * initializes the component provider held by ComponentManager's singleton.
 */
package unnamed;

import android.app.Application;

import com.syvetor.basis.componentprovider.ComponentManager;

public class AppInitializer extends BaseComponentApplication {
    public AppInitializer(Application context) {
        super(context);
    }

    @Override
    public void initComponents() {
        ComponentManager.Holder.getInstance().getComponentProvider().init();
    }
}
