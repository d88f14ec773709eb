package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * Leaves ad sources out of a waterfall (the debug switches of the networks).
 */
public interface PlatformFilter {

    boolean shouldSkip(PositionConfigBean.PositionConfigItem item);
}
