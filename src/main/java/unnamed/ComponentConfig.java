package unnamed;

/**
 * The settings DefaultAppInitializer hands to the components (ComponentManager.getProvider().applyConfig).
 */
public class ComponentConfig {
    public boolean enabled;
    public Flags flags;
}
