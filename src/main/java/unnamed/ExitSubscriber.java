package unnamed;

/**
 * Event: the main screen is to close (posted by the business service's result callback).
 */
public class ExitSubscriber {
}
