/*
 * Static shortcuts that post to the default MessageBus; postMessageCode wraps an int code in a
 * TaggedValue before posting.
 */
package unnamed;

public class EventUtils {

    public static void postEvent(Object event) {
        MessageBus.getDefault().post(event);
    }

    public static void postStickyEvent(Object event) {
        MessageBus.getDefault().postSticky(event);
    }

    public static void postMessageCode(int code) {
        TaggedValue event = new TaggedValue(code);
        MessageBus.getDefault().post(event);
    }
}
