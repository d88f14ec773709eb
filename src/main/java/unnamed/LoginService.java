package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.syvetor.basis.componentprovider.account.other.LoginCallback;

/**
 * 登录入口
 */
public interface LoginService {
    void login(String entrance, Context context, @Nullable LoginCallback loginCallback);
}
