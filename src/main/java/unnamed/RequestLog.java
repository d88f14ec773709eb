package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The sources of the permission requests under way (PermissionRequester2).
 */
public class RequestLog {

    private final List<String> sources = new ArrayList<>();

    public void record(String source) {
        sources.add(source);
    }

    public void clear() {
        sources.clear();
    }
}
