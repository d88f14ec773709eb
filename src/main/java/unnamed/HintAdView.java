/*
 * Reporter whose endpoint is the URL the superclass builds around one decoded path constant.
 */
package unnamed;

import android.content.Context;

public final class HintAdView extends BaseReporter {
    private static final String hintText = StringDecoder.decode(new byte[]{}, new byte[]{});

    public HintAdView(Context context) {
        super(context);
    }

    @Override
    public String getEndpoint() {
        return super.buildUrl(hintText);
    }
}
