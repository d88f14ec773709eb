/*
 * Checker whose self-check always fails, returning false for any context and parameters.
 */
package unnamed;

import android.content.Context;

/**
 * 禁用检查
 */
public class DisabledCheckPolicy extends Checker {

    @Override
    public boolean checkSelf(Context context, String params) {
        return false;
    }
}
