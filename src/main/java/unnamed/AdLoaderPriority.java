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
        return adLoader.getPriority() > adLoader2.getPriority() ? -1 : 1;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{},
                        new byte[]{})
                + loader.getLoaderName()
                + StringDecoder.decode(new byte[]{},
                        new byte[]{})
                + loader.getSourceType()
                + StringDecoder.decode(new byte[]{},
                        new byte[]{})
                + loader.getPositionId()
                + StringDecoder.decode(new byte[]{},
                        new byte[]{})
                + loader.getStats().getSummary()
                + StringDecoder.decode(new byte[]{},
                        new byte[]{})
                + loader.getWeight()
                + '}';
    }
}
