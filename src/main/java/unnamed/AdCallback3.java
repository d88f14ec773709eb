package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * Hears the result of loading a position's config.
 */
public interface AdCallback3 {

    void onAdLoaded(PositionConfigBean configBean);

    void onAdFailed(int code, String msg);
}
