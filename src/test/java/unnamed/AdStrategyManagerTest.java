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

/** The auto strategy that AdConfigManager fetches (the start's checkDailyRefresh does) reaches the ad core's store and makes the strategy ready. */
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
    public void fetchedStrategyIsStoredAndReady() throws Exception {
        server.enqueue(LocalServer.reply(0, "", AdAutoStrategyFileProto.AdAutoStrategyFileResponse.newBuilder()
                .addFlash(AdAutoStrategyFileProto.AdAutoStrategyConfig.newBuilder()
                        .setAutoStrategyId("7").setAdPositionType(2)
                        .addAdAutoStrategyTables(AdAutoStrategyFileProto.AdAutoStrategyGroup.newBuilder().setAbscissa(1)))
                .build()));

        AdConfigManager.getInstance().requestConfig();

        LocalServer.awaitMain(() -> storedStrategy() != null);
        assertEquals(2, storedStrategy().getAdType());
        List<Boolean> answers = new ArrayList<>();
        AdStrategyManager.getInstance().whenReady(answers::add);
        assertEquals(Collections.singletonList(true), answers);
    }

    private static AdGroupConfig.AdStrategy storedStrategy() {
        AdGroupConfig cached = AdCacheStore2.getCachedData();
        if (cached != null && cached.getItems() != null) {
            for (AdGroupConfig.AdStrategy strategy : cached.getItems()) {
                if ("7".equals(strategy.getPriority())) {
                    return strategy;
                }
            }
        }
        return null;
    }
}
