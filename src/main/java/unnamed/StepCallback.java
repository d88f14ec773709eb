/*
 * Extends PermissionCallback with a single no-argument execute action.
 */
package unnamed;

public interface StepCallback extends PermissionCallback {

    void execute();

}
