package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.pack.activity.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** WeChat login: the SendAuth request goes through the WeChat SDK, and the answer handed to onResponse reaches the caller. */
@RunWith(RobolectricTestRunner.class)
public class WeChatAuthHandlerTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the WeChat package name is a hidden string (""): "installed" is a package of that name
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "";
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    @Test
    public void loginRequestGoesThroughTheWeChatSdkAndItsAnswerReachesTheCaller() {
        List<BaseResp> answers = new ArrayList<>();
        WechatCallback caller = new WechatCallback() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
            }

            @Override
            public void onLoginError(CacheEntry loginRequest) {
            }

            @Override
            public void onResp(BaseResp baseResp) {
                answers.add(baseResp);
            }
        };
        AdLoadListener weChat = ServiceRegistry.getService(AdLoadListener.class);
        weChat.showAd(app, 1, caller);

        // the SDK took the request (and refuses it here: no WeChat app signed by WeChat on this device)
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.contains("sendReq")));
        assertEquals(1, WXEntryActivity.tempFrom);

        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        answer.code = "code-1";
        weChat.onResponse(WXEntryActivity.tempFrom, answer);
        assertEquals(1, answers.size());
        assertSame(answer, answers.get(0));
    }
}
