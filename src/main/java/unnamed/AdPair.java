package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * The pick of a waterfall: the loader it settled on and the one next to it.
 */
public class AdPair {
    public AdLoader first;
    public AdLoader second;
}
