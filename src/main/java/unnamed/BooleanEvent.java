package unnamed;

/**
 * Event: a switch of the app state was turned on or off (AppStateManager.updateFlagAndNotify).
 */
public class BooleanEvent {
    public final boolean value;

    public BooleanEvent(boolean value) {
        this.value = value;
    }
}
