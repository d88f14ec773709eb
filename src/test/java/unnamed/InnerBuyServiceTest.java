package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;

import com.yao.guang.base.services.function.FunctionInnerBuy;
import com.yao.guang.convert.Convert;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Membership and payment through the registered AdFunctions service: nothing pays; status "not bought", both payment ways fail. */
@RunWith(RobolectricTestRunner.class)
public class InnerBuyServiceTest {

    private MockWebServer server;
    private AdFunctions innerBuy;
    private int asked;
    private final List<FunctionInnerBuy.InnerUserInfo> statuses = new ArrayList<>();
    private final List<ErrorInfo> failures = new ArrayList<>();
    private final List<FunctionInnerBuy.OrderResult> paid = new ArrayList<>();
    private final FunctionInnerBuy.Commodity commodity = new FunctionInnerBuy.Commodity("vip-1", 1, null);

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = LocalServer.start(app);
        innerBuy = ServiceRegistry.getService(AdFunctions.class);
        asked = server.getRequestCount();
        // WeChat's package name is a hidden string (""): "installed" is a package of that name
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "";
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    @After
    public void tearDown() throws Exception {
        LocalServer.stop(server);
    }

    /** The server's JSON answer: encoded, its data under the (hidden, empty) data key. */
    private static MockResponse answer(JSONObject data) throws Exception {
        return new MockResponse().setBody(Convert.encode(new JSONObject().put("", data).toString()));
    }

    @Test
    public void membershipIsNotBoughtAndTodaysStatusIsNotAskedAgain() throws Exception {
        server.enqueue(answer(new JSONObject()));
        innerBuy.queryUserInfo(statuses::add);
        assertNotNull(server.takeRequest(10, TimeUnit.SECONDS));
        LocalServer.awaitMain(() -> !statuses.isEmpty());
        assertEquals(0L, statuses.get(0).getBuyTime());

        innerBuy.queryUserInfo(statuses::add);
        assertEquals(2, statuses.size());
        assertEquals(0L, statuses.get(1).getBuyTime());
        assertEquals(asked + 1, server.getRequestCount());
    }

    @Test
    public void weChatOrderGoesToTheWeChatSdkAndFailsWithoutWeChat() throws Exception {
        String payBean = new JSONObject().put("appid", "wx-app").put("prepayId", "p1").toString();
        server.enqueue(answer(new JSONObject().put("", Convert.encode(payBean))));
        innerBuy.createOrder(commodity, paid::add, failures::add);
        assertNotNull(server.takeRequest(10, TimeUnit.SECONDS));
        LocalServer.awaitMain(() -> !failures.isEmpty());

        assertTrue(paid.isEmpty());
        assertEquals(2, failures.get(0).getCode());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.tag.startsWith("MicroMsg.SDK")));
    }

    @Test
    public void alipayOrderIsUnpaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        server.enqueue(answer(new JSONObject().put("", Convert.encode("order-info"))));
        innerBuy.purchase(activity, 2, commodity, paid::add, failures::add);
        assertNotNull(server.takeRequest(10, TimeUnit.SECONDS));
        LocalServer.awaitMain(() -> !failures.isEmpty());

        assertTrue(paid.isEmpty());
        assertEquals(6001, failures.get(0).getCode());
    }

    @Test
    public void productListAndOrderStatusComeFromTheServer() throws Exception {
        List<Object> answers = new ArrayList<>();
        server.enqueue(answer(new JSONObject().put("", new JSONArray().put("vip-1"))));
        innerBuy.queryCommodities(answers::add, failures::add);
        LocalServer.awaitMain(() -> !answers.isEmpty());
        assertEquals(1, ((JSONArray) answers.get(0)).length());

        server.enqueue(answer(new JSONObject()));
        innerBuy.queryOrderStatus("order-1", answers::add, failures::add);
        LocalServer.awaitMain(() -> answers.size() == 2);
        assertTrue(answers.get(1) instanceof FunctionInnerBuy.OrderStatus);
        assertTrue(failures.isEmpty());
    }

    @Test
    public void anAcceptedAuthKeyIsKeptAndAnotherKeyIsRefusedWithoutAsking() throws Exception {
        List<String> accepted = new ArrayList<>();
        server.enqueue(answer(new JSONObject().put("", 1)));
        innerBuy.requestUserToken("key-1", accepted::add, failures::add);
        LocalServer.awaitMain(() -> !accepted.isEmpty());

        innerBuy.requestUserToken("key-2", accepted::add, failures::add);
        assertEquals(1, accepted.size());
        assertEquals(2, failures.get(0).getCode());
        assertEquals(asked + 1, server.getRequestCount());
    }

    @Test
    public void aFailedOrderRequestEndsInTheErrorCallback() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        innerBuy.createOrder(commodity, paid::add, failures::add);
        LocalServer.awaitMain(() -> !failures.isEmpty());
        assertTrue(paid.isEmpty());
        assertEquals(1, failures.size());
    }
}
