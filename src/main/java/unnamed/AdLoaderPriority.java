/*
 * Wraps an ad loader so that loaders can be ordered by priority, highest first, and builds a
 * one-line description of the loader for logs.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdLoaderPriority implements Comparable<AdLoaderPriority> {
    public final AdLoader loader;

    public AdLoaderPriority(AdLoader basicAdLoader) {
        this.loader = basicAdLoader;
    }

    @Override
    public int compareTo(AdLoaderPriority adLoaderPriority) {
        AdLoader adLoader = this.loader;
        AdLoader adLoader2 = adLoaderPriority.loader;
        if (adLoader == adLoader2) {
            return 0;
        }
        // Only the same loader object compares as 0. Distinct loaders with equal priority get 1,
        // so neither is treated as a duplicate. For priorities 5 and 3 the result is -1, which
        // puts the 5 first.
        return adLoader.getPriority() > adLoader2.getPriority() ? -1 : 1;
    }

    @Override
    public String toString() {
        // Joins the source name, source type, position id, ad info summary and weight, and ends
        // with a closing brace.
        return StringDecoder.decode(new byte[]{},
                        new byte[]{})
                + loader.getSourceName()
                + StringDecoder.decode(new byte[]{},
                        new byte[]{})
                + loader.getAdSourceType()
                + StringDecoder.decode(new byte[]{},
                        new byte[]{})
                + loader.getPositionId()
                + StringDecoder.decode(new byte[]{},
                        new byte[]{})
                + loader.getAdInfo().getSummary()
                + StringDecoder.decode(new byte[]{},
                        new byte[]{})
                + loader.getWeight()
                + '}';
    }
}
