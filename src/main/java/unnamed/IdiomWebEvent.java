package unnamed;

/**
 * Event: a script for the web page (an ad status put into the page's callback).
 */
public class IdiomWebEvent {
    public final String script;

    public IdiomWebEvent(String script) {
        this.script = script;
    }
}
