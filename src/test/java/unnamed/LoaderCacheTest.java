package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.time.Duration;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** The ad pools: the best price is taken first, a taken ad leaves the pool, an expired ad is never handed out. */
@RunWith(RobolectricTestRunner.class)
public class LoaderCacheTest {

    private MockWebServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = LocalServer.start(app);
    }

    @After
    public void tearDown() throws Exception {
        LocalServer.stop(server);
    }

    private FakeAdLoader loaded(double ecpm) {
        FakeAdLoader loader = new FakeAdLoader(app, new FakeAdLoader.Provider(), new PositionConfigBean.PositionConfigItem(),
                new EmptyAdListener(), new AdRequestParams(), "pos-1");
        loader.setEcpm(ecpm);
        loader.setReady(true);
        return loader;
    }

    @Test
    public void bestPriceIsTakenFirstAndTakenAdsLeaveThePool() {
        AdCache pool = LoaderCache.getKeyedFactory();
        FakeAdLoader cheap = loaded(10);
        FakeAdLoader dear = loaded(30);
        pool.addLoader("pool-3", cheap);
        pool.addLoader("pool-3", dear);

        assertSame(dear, pool.getLoader("pool-3"));
        assertSame(cheap, pool.getLoader("pool-3"));
        assertNull(pool.getLoader("pool-3"));
    }

    @Test
    public void anExpiredAdLeavesThePoolBesideANewerOneOfEqualPrice() {
        AdCache pool = LoaderCache.getKeyedFactory();
        Duration halfLife = Duration.ofMinutes(AdConfigManager.getInstance().getLevelConfig(0).expireTime / 2 + 1);
        pool.addLoader("pool-4", loaded(20));
        ShadowSystemClock.advanceBy(halfLife);
        pool.addLoader("pool-4", loaded(20));
        ShadowSystemClock.advanceBy(halfLife);

        assertEquals(1, pool.getCount("pool-4", true));
    }

    @Test
    public void expiredAdIsNotHandedOut() {
        AdLoaderCache pool = LoaderCache.getRequestFactory();
        pool.putLoader("pool-1", loaded(30));

        ShadowSystemClock.advanceBy(Duration.ofMinutes(
                AdConfigManager.getInstance().getLevelConfig(0).expireTime + 1));

        assertNull(pool.getCachedLoader("pool-1"));
    }
}
