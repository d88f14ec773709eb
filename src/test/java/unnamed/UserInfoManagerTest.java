package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** User info comes from the server once: a fetch made while one is underway waits for it and asks nothing. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = LocalServer.start(app);
    }

    @After
    public void tearDown() throws Exception {
        LocalServer.stop(server);
    }

    @Test
    public void aSecondFetchWhileTheFirstIsUnderwayAsksNothingAndGetsTheSameAnswer() throws Exception {
        UserSession session = ServiceRegistry.getService(UserSession.class);
        int asked = server.getRequestCount();
        List<Object> first = new ArrayList<>();
        List<Object> second = new ArrayList<>();
        server.enqueue(new MockResponse().setBody("{\"\":{\"userId\":\"u1\"}}"));

        // the answer cannot be read here (the charset name of FileUtils5.decodeText is hidden): both get the same error
        session.loadUserInfo(first::add, first::add);
        session.loadUserInfo(second::add, second::add);

        assertNotNull(server.takeRequest(10, TimeUnit.SECONDS));
        LocalServer.awaitMain(() -> !first.isEmpty() && !second.isEmpty());
        assertEquals(asked + 1, server.getRequestCount());
        assertEquals(1, first.size());
        assertSame(first.get(0), second.get(0));
    }
}
