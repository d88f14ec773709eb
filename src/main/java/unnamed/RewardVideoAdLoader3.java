/*
 * Reward video loader that passes every constructor argument unchanged to RewardVideoAdWrapper and
 * only fixes the reported source type as REWARD_VIDEO.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

public class RewardVideoAdLoader3 extends RewardVideoAdWrapper {

    public RewardVideoAdLoader3(Context appCtx, BaseAdProvider provider,
                              PositionConfigBean.PositionConfigItem item, AdListener listener,
                              AdRequestParams requestParams, String positionNode) {
        super(appCtx, provider, item, listener, requestParams, positionNode);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }
}
