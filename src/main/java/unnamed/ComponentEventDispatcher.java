/*
 * Forwards reported events to the component event provider, but only for event ids on a fixed
 * allow-list. Any other id is dropped without notice.
 */
package unnamed;

import android.content.Context;

import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class ComponentEventDispatcher implements EventReporter6 {


    /**
     * Only ids in this list reach the event provider.
     */
    private static final List<String> allowedEvents = Arrays.asList(new String[]{});

    @Override
    public void report(Context context, String eventId, JSONObject eventVal) {
        if (allowedEvents.contains(eventId)) {
            ComponentManager.Companion.getInstance().getEventProvider()
                    .onEvent(eventId, eventVal);
        }
    }
}
