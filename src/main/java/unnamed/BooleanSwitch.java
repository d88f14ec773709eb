package unnamed;

/**
 * A stored on/off switch.
 */
public interface BooleanSwitch {

    boolean setEnabled(boolean enabled);

    boolean isEnabled();
}
