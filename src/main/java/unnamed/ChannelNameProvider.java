/*
 * Supplies AdLoaderPool with a fixed channel name, given at construction, through the
 * getChannelName override.
 */
package unnamed;

public class ChannelNameProvider extends AdLoaderPool {

    private final String channelName;

    public ChannelNameProvider(String channelName) {
        this.channelName = channelName;
    }

    @Override
    public String getChannelName() {
        return channelName;
    }
}
