package unnamed;

/**
 * An event of the app that the business service is told of.
 */
public class BusinessEvent {
}
