package unnamed;

import com.android.volley.Request;

/**
 * A request handed to the queue, returned to the caller that sent it.
 */
public class RequestHandle {

    private final Request<?> request;

    private RequestHandle(Request<?> request) {
        this.request = request;
    }

    public static RequestHandle wrap(Request<?> request) {
        return new RequestHandle(request);
    }
}
