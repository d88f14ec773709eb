package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.yao.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The global ad config comes from the server that the host setting names. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigManagerTest {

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
    public void refreshConfigAppliesTheGlobalConfigOfTheServer() throws Exception {
        server.enqueue(LocalServer.reply(0, "", GlobalConfigBeanPb.Resp.newBuilder()
                .addPositionAdTypeConfigs(GlobalConfigBeanPb.PositionAdTypeConfig.newBuilder()
                        .setAdType("3").setExpireTime(45).setOverTime(7000))
                .build()));

        AdConfigManager.getInstance().refreshConfig();

        LocalServer.awaitMain(() -> AdConfigManager.getInstance().getLevelConfig(3).expireTime == 45);
        AdConfig6.PositionAdTypeConfig level = AdConfigManager.getInstance().getLevelConfig(3);
        assertEquals(45, level.expireTime);
        assertEquals(7000, level.overTime);
    }
}
