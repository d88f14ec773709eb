package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.pb.AdConfigProto;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A position's config comes from the server; a server error code ends in the loader's error path. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigManager3Test {

    private MockWebServer server;
    private Application app;
    private PositionConfigBean loaded;
    private Integer failedCode;

    private final AdCallback3 callback = new AdCallback3() {
        @Override
        public void onAdLoaded(PositionConfigBean configBean) {
            loaded = configBean;
        }

        @Override
        public void onAdFailed(int code, String msg) {
            failedCode = code;
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = LocalServer.start(app);
    }

    @After
    public void tearDown() throws Exception {
        LocalServer.stop(server);
    }

    private RecordedRequest load(String position) throws InterruptedException {
        AdConfigManager3.getInstance(app).loadPositionConfig(
                AdSlotConfig.newBuilder().withName(position).withContent(callback).build());
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        LocalServer.awaitMain(() -> loaded != null || failedCode != null);
        return request;
    }

    @Test
    public void positionConfigOfTheServerReachesTheLoaderAndTheCache() throws Exception {
        server.enqueue(LocalServer.reply(0, "", AdConfigProto.AdConfigResp.newBuilder()
                .setStgId("stg-1")
                .addConfigs(LocalServer.source("CSJ", 2, "ad-1"))
                .build()));

        RecordedRequest request = load("pos-1");

        assertEquals("pos-1", AdConfigProto.AdConfigRequest.parseFrom(request.getBody().readByteArray()).getPosition());
        assertNull(failedCode);
        PositionConfigBean.PositionConfigItem item = loaded.getAdConfig().get(0);
        assertEquals("ad-1", item.getAdId());
        assertEquals("pos-1", item.getAdPositionID());
        assertEquals("stg-1", item.getStgId());
        assertEquals("ad-1", AdCacheStore.getPositionConfig("pos-1").getAdConfig().get(0).getAdId());
    }

    @Test
    public void serverErrorCodeEndsInTheLoadersErrorPath() throws Exception {
        server.enqueue(LocalServer.reply(4003, "no such position", null));

        load("pos-2");

        assertNull(loaded);
        assertEquals(Integer.valueOf(4003), failedCode);
    }
}
