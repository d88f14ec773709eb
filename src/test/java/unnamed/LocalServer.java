package unnamed;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.google.protobuf.MessageLite;
import com.tencent.mmkv.MMKV;
import com.yao.guang.base.net.proto.bean.NetProtobuf;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.robolectric.shadows.ShadowLooper;

/**
 * The local server of the tests: a MockWebServer that the SDK's host setting ({@link ServerHost})
 * points at; it answers in the SDK's protobuf wrapper (NetProtobuf.Response).
 */
final class LocalServer {

    private LocalServer() {
    }

    /** Starts the server, points the SDK at it and sets up what AppSdk.init sets up before any request. */
    static MockWebServer start(Application app) throws IOException {
        MockWebServer server = new MockWebServer();
        server.start();
        System.setProperty(ServerHost.PROPERTY, server.url("/").toString());
        Utils.init(app);
        MMKV.initialize(app);
        AdClassRegistrar2.registerAll();
        ServiceRegistry.init(app);
        AppSdk.setConfig(AdConfig3.builder().build());
        AdConfigManager.getInstance().init();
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

    /** Runs the main looper (where Volley delivers) until done, for at most ten seconds. */
    static void awaitMain(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
