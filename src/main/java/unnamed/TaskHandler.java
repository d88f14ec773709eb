/*
 * Callback contract: handle processes an AdConfig2 and reports success or failure through
 * Completion.
 */
package unnamed;

public interface TaskHandler {
    interface Completion {
        void onComplete(boolean success);
    }

    void handle(AdConfig2 config, Completion completion);
}
