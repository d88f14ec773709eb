package unnamed;

/**
 * What the app hands to AppStarter.launch: the values AppSdkManager builds the ad SDK's config from, and the
 * activity the SDK goes on to after its own pages.
 */
public class LaunchConfig {
    public String appId;
    public boolean allowCellular;
    public String serverUrl;
    public Flags logFlags;
    public Class<?> targetActivity;
}
