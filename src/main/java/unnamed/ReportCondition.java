/*
 * Abstract check deciding whether an update is accepted, plus two state flags.
 */
package unnamed;

public abstract class ReportCondition {
    public abstract boolean accepts(UpdateInfo updateInfo);

    public abstract boolean isReady();

    public abstract boolean isActive();
}
