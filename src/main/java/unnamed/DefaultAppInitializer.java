/*
 * Application initializer that runs a ComponentInitializer before the base component setup. It
 * then hands the shared component provider a config marked disabled that carries primary flags.
 */
package unnamed;

import android.app.Application;

import com.syvetor.basis.componentprovider.ComponentManager;

public class DefaultAppInitializer extends AppInitializer {

    public DefaultAppInitializer(Application application) {
        super(application);
    }

    @Override
    public void initComponents() {
        ComponentInitializer componentInitializer = new ComponentInitializer();
        componentInitializer.init();
        // The order matters here: the custom initializer runs first, the base setup second, and
        // the config is applied only after both.
        super.initComponents();

        ComponentConfig config = new ComponentConfig();
        config.enabled = false;
        Flags flags = new Flags();
        flags.setPrimaryFlags();
        config.flags = flags;

        ComponentManager.Companion.getInstance().getProvider().applyConfig(config);

    }
}
