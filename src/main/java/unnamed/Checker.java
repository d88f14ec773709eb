/*
 * Chain-of-responsibility check in which each link tests itself and, on failure, defers to the
 * next AdPlugin set through setNext.
 */
package unnamed;

import android.content.Context;

/**
 * 检测器
 *
 */
public abstract class Checker implements AdPlugin {

    public AdPlugin next;

    @Override
    public boolean checkAvailable(Context context, String appSid) {
        if (checkSelf(context, appSid)) {
            return true;
        } else {
            if (next != null) {
                return next.checkAvailable(context, appSid);
            } else {
                return false;
            }
        }
    }

    /**
     * 检测自身是否可用，不调用下一个对象。
     */
    public abstract boolean checkSelf(Context context, String appSid);

    @Override
    public AdPlugin getNext() {
        return next;
    }

    @Override
    public void setNext(AdPlugin adPlugin) {
        this.next = adPlugin;
    }
}
