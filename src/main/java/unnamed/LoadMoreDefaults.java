/*
 * Ad provider whose loading does nothing. It starts itself in the constructor, reports a decoded
 * source name, allows display at every position and blocks none.
 */
package unnamed;

import android.content.Context;

public class LoadMoreDefaults extends BaseAdProvider {

    /**
     * 构造方法。
     */
    public LoadMoreDefaults() {
        start();
    }

    @Override
    public String getSourceName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public boolean canShowAt(int position) {
        // 默认都显示。
        return true;
    }

    @Override
    public void doLoad(Context context, AdConfig3 adConfig) {

    }

    @Override
    public boolean isBlockedAt(int position) {
        return false;
    }
}
