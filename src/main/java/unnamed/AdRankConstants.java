/*
 * Shared ranking constants: a no-price sentinel and the first rank.
 */
package unnamed;

public class AdRankConstants {
    //无效的价格
    public static final int UNSET_PRICE = -999;

    public static final int MIN_RANK = 1;


}
