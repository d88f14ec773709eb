package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app config request: a failed request reaches its caller, and the next caller asks again. */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    private final List<String> outcome = new CopyOnWriteArrayList<>();

    private ConfigCallback caller(String name) {
        return new ConfigCallback() {
            @Override
            public void onSuccess(AppConfig2 config) {
                outcome.add(name + " config");
            }

            @Override
            public void onFailure(String error) {
                outcome.add(name + " failed");
            }
        };
    }

    @Test
    public void aFailedConfigRequestReachesItsCallerAndIsAskedAgain() throws Exception {
        // the request cannot be built here: the device info reads a system service by a hidden (empty) name
        ConfigManager.getInstance().addCallback(caller("first"));
        LocalServer.awaitMain(() -> outcome.size() == 1);
        ConfigManager.getInstance().addCallback(caller("second"));
        LocalServer.awaitMain(() -> outcome.size() == 2);
        assertEquals("[first failed, second failed]", outcome.toString());
    }
}
