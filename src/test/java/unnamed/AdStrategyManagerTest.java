package unnamed;

import static org.junit.Assert.assertEquals;

import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The auto strategy fetched by fetchProto (AdConfigManager.requestConfig's fetch) is handed on as the ad core's strategy and makes it
 * ready; a strategy without tables is stored and handed on without them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdStrategyManagerTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        LocalServer.stop(server);
    }

    @Test
    public void fetchedStrategyIsHandedOnAndReady() throws Exception {
        server.enqueue(LocalServer.reply(0, "", AdAutoStrategyFileProto.AdAutoStrategyFileResponse.newBuilder()
                .addFlash(AdAutoStrategyFileProto.AdAutoStrategyConfig.newBuilder()
                        .setAutoStrategyId("7").setAdPositionType(2)
                        .addAdAutoStrategyTables(AdAutoStrategyFileProto.AdAutoStrategyGroup.newBuilder().setAbscissa(1)))
                .addFlash(AdAutoStrategyFileProto.AdAutoStrategyConfig.newBuilder().setAutoStrategyId("8")) // no tables
                .build()));
        List<AdGroupConfig> fetched = new ArrayList<>();

        AdStrategyManager.getInstance().fetchProto(fetched::add, error -> { });

        LocalServer.awaitMain(() -> !fetched.isEmpty());
        AdGroupConfig.AdStrategy strategy = fetched.get(0).getItems().get(0);
        assertEquals("7", strategy.getPriority());
        assertEquals(2, strategy.getAdType());
        assertEquals(null, fetched.get(0).getItems().get(1).getAdList());
        List<Boolean> answers = new ArrayList<>();
        AdStrategyManager.getInstance().whenReady(answers::add);
        assertEquals(Collections.singletonList(true), answers);
    }
}
