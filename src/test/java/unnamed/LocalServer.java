package unnamed;

import android.app.Application;

import com.google.protobuf.MessageLite;
import com.yao.guang.adcore.ad.data.pb.AdConfigProto;
import com.yao.guang.base.net.proto.bean.NetProtobuf;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.robolectric.shadows.ShadowLooper;

/**
 * The local server of the tests: a MockWebServer that the SDK's host setting ({@link ServerHost})
 * points at; it answers in the SDK's protobuf wrapper (NetProtobuf.Response).
 */
final class LocalServer {

    private LocalServer() {
    }

    /**
     * Starts the server, points the SDK at it and starts the app as it starts once the user has agreed to the privacy
     * policy (consent stored, then MainApplication's AppStarter.launch: the full start, AppSdk.init included).
     * The start's two config fetches (AppSdk.init: loadConfig's global config, checkDailyRefresh's auto strategy)
     * ran before the test could point the SDK here, so they are made once more and answered with an empty config;
     * then the server answers what the test queues.
     */
    static MockWebServer start(Application app) throws IOException, InterruptedException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return reply(0, "", null);
            }
        });
        server.start();
        System.setProperty(ServerHost.PROPERTY, server.url("/").toString());
        AppStateManager.getInstance().markEnabled();
        AppStarter.getInstance().launch(new LaunchConfig());
        AdConfigManager.getInstance().refreshConfig();
        AdConfigManager.getInstance().requestConfig();
        awaitMain(() -> server.getRequestCount() >= 2);
        while (server.takeRequest(300, TimeUnit.MILLISECONDS) != null) {
            ShadowLooper.idleMainLooper();
        }
        server.setDispatcher(new QueueDispatcher());
        return server;
    }

    static void stop(MockWebServer server) throws IOException {
        System.clearProperty(ServerHost.PROPERTY);
        server.shutdown();
    }

    static MockResponse reply(int code, String msg, MessageLite data) {
        NetProtobuf.Response.Builder response = NetProtobuf.Response.newBuilder().setCode(code).setMsg(msg);
        if (data != null) {
            response.setData(data.toByteString());
        }
        return new MockResponse().setBody(new Buffer().write(response.build().toByteArray()));
    }

    /** Has the server answer the config request of {@code position} with one ad source, and "no config" to the rest. */
    static void configure(MockWebServer server, String position, String platform, int adType, String adId) {
        answer(server, position, AdConfigProto.AdConfigResp.newBuilder().addConfigs(source(platform, adType, adId)), Collections.emptyMap());
    }

    static AdConfigProto.AdConfigResp.AdRuleConfig.Builder source(String platform, int adType, String adId) {
        return AdConfigProto.AdConfigResp.AdRuleConfig.newBuilder().setAdId(adId).setAdPlatform(platform).setAdType(adType);
    }

    /**
     * Has the server answer the config request of {@code position} with {@code config}, a request whose body holds
     * one of the keys of {@code bids} (a network's bid request naming its slot) with that bid, and "no config" to the rest.
     * A key is found anywhere in a body, so none may be a string that a random id can hold (the config request carries
     * a UUID and a timestamp: no short run of hex digits).
     */
    static void answer(MockWebServer server, String position, AdConfigProto.AdConfigResp.Builder config, Map<String, MessageLite> bids) {
        MockResponse configReply = reply(0, "", config.setStgId("stg-" + position).build());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = request.getBody().readUtf8();
                for (Map.Entry<String, MessageLite> bid : bids.entrySet()) {
                    if (body.contains(bid.getKey())) {
                        return reply(0, "", bid.getValue());
                    }
                }
                return body.contains(position) ? configReply : reply(-1, "no config", null);
            }
        });
    }

    /** Runs the main looper (where Volley delivers) until done, for at most ten seconds. */
    static void awaitMain(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
