package unnamed;

/**
 * Event for the main screen: the user interacted with the app.
 */
public class InteractionSubscriber {
}
