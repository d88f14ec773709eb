package unnamed;

import static org.junit.Assert.assertEquals;

import com.yao.guang.convert.Convert;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Token login through the AdRequestSource service (AppSdk.queryAccountStatus): the caller hears the server's verdict. */
@RunWith(RobolectricTestRunner.class)
public class AuthManagerTest {

    private MockWebServer server;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        LocalServer.stop(server);
    }

    /** Logs in; the server gives every request the same answer. */
    private void login(String token, String body) throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(Convert.encode(body));
            }
        });
        AppSdk.queryAccountStatus(token, "code-1", (ok, code, msg, data) -> results.add(ok + ":" + code));
        LocalServer.awaitMain(() -> !results.isEmpty());
    }

    // the token is kept under a hidden (empty) MMKV key, which the store does not keep: AppSdk.getAccessToken stays ""
    @Test
    public void anAcceptedLoginSucceeds() throws Exception {
        login("token-1", "{\"\":{}}");
        assertEquals("true:", results.get(0));
    }

    @Test
    public void aRefusedLoginFailsWithTheServersCode() throws Exception {
        login("token-2", "{\"\":5}");
        assertEquals("false:5", results.get(0));
    }
}
