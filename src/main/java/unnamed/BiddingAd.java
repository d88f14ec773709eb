/*
 * Bidding adapter whose token comes from the TTAdSdk ad manager. Its load step never loads
 * anything: it reports a failure and passes control to the next candidate. Showing does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 穿山甲竞价广告
 */
public class BiddingAd extends BiddingAdapter {

    public BiddingAd(Context context, BaseAdProvider baseAdProvider, PositionConfigBean.PositionConfigItem itemConfig, AdListener adListener, AdRequestParams adRequestParams, String positionId) {
        super(context, baseAdProvider, itemConfig, adListener, adRequestParams, positionId);
    }

    @Override
    public String getBiddingToken2() {
        // Builds the slot with the inherited buildAdSlot and passes true and 2 as the remaining
        // arguments.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 2);
    }

    @Override
    public void loadAd() {
        // Failure is reported first, then loadNext moves on to the next source.
        notifyLoadFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
        loadNext();
    }

    @Override
    public void showAd(Activity activity) {

    }
}
