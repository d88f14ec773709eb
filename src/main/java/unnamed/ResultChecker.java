package unnamed;

import android.content.Context;

/**
 * 检测链中的一环：本身不处理，交给下一个
 */
public class ResultChecker extends Checker {

    @Override
    public boolean checkSelf(Context context, String data) {
        return false;
    }
}
