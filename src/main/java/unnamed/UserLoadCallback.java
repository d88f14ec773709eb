/*
 * Callback that receives either a loaded UserInfo or an error message.
 */
package unnamed;

import com.yao.guang.base.beans.UserInfo;

public interface UserLoadCallback {
    void onUserLoaded(UserInfo user);

    void onError(String error);
}
