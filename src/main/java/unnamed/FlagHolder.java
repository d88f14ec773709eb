/*
 * Wraps one boolean fixed at construction and exposes it through getValue.
 */
package unnamed;

public class FlagHolder {
    private final boolean value;

    public FlagHolder(boolean z) {
        this.value = z;
    }

    public boolean getValue() {
        return this.value;
    }
}
