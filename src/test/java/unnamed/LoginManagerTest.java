package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Alipay login never grants; a WeChat logout reaches its caller. */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    private Activity activity;
    private final List<String> outcome = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void alipayLoginEndsNotAuthorised() {
        // Alipay's package name is a hidden string (""), so the code finds no Alipay and stops before the server
        ConfigManager.getInstance().loginWithAlipay(activity, new AlipayAuthCallback() {
            @Override
            public void onSuccess(AlipayAuthBean authBean) {
                outcome.add("granted");
            }

            @Override
            public void onCancel() {
                outcome.add("cancelled");
            }

            @Override
            public void onError(String error) {
                outcome.add("error");
            }
        });
        assertEquals(1, outcome.size());
        assertEquals("error", outcome.get(0));
    }

    @Test
    public void weChatLogoutReachesTheCaller() throws Exception {
        LoginManager.getInstance().logout(activity, new WeChatCallback() {
            @Override
            public void onSuccess(AdLoadResult result) {
                outcome.add("logged out");
            }

            @Override
            public void onError(String error) {
                outcome.add("error");
            }
        });
        LocalServer.awaitMain(() -> !outcome.isEmpty());
        assertEquals(1, outcome.size());
        assertEquals("logged out", outcome.get(0));
    }
}
