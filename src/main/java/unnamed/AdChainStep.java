package unnamed;

/**
 * The timing of a bidding controller's round: it may start, times out, retries when all failed and ends.
 */
public interface AdChainStep {

    /** The task to run when the round times out. */
    Runnable getRunnable();

    /** The round may start. */
    boolean canLoad();

    /** The round timed out. */
    void start();

    /** All loaders failed. */
    void onRetry();

    /** All loaders answered. */
    void finish();

    /** Loads the round again. */
    void reload();
}
