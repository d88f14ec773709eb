/*
 * Contract for a page that reports visibility and receives pause and resume.
 */
package unnamed;

public interface PageLifecycle {
    boolean isVisible();

    void onPause();

    void onResume();
}
