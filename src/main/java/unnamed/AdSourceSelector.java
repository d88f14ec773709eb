/*
 * Maps an ad loader's source name to one of five lazily built AdChannel objects, each given a
 * priority from today's cached bid-rate config. selectSource compares the name against decoded
 * constants in a fixed order, and the matching AbstractAdSource subclass builds the channel
 * through getEntry. getEntry sets the priority from that subclass's getIntValue, which reads one
 * parallel-count field through currentConfig.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdSourceSelector {

   /**
    * One slot per branch of selectSource; null until that branch first runs, then reused with the
    * priority read at creation.
    */
   private AdChannel cachedPrimarySource;
   private AdChannel cachedSecondarySource;
   private AdChannel cachedTertiarySource;
   private AdChannel cachedQuaternarySource;
   private AdChannel cachedFallbackSource;

   // Returns the channel for the loader's source type, creating and caching it on first use.
   public AdChannel selectSource(AdLoader adLoader) {
    String adType = adLoader.getAdSource().getSourceName();
    // Checks run in this order and the first equal constant wins; a null adType equals none and
    // falls through to the fallback.
    if (StringDecoder.decode(new byte[0], new byte[0]).equals(adType)) {
        if (this.cachedQuaternarySource == null) {
            this.cachedQuaternarySource = new QuaternarySource().getEntry(adType);
        }
        return this.cachedQuaternarySource;
    }
    if (StringDecoder.decode(new byte[0], new byte[0]).equals(adType)) {
        if (this.cachedTertiarySource == null) {
            this.cachedTertiarySource = new TertiarySource().getEntry(adType);
        }
        return this.cachedTertiarySource;
    }
    if (StringDecoder.decode(new byte[0], new byte[0]).equals(adType)) {
        if (this.cachedSecondarySource == null) {
            this.cachedSecondarySource = new SecondarySource().getEntry(adType);
        }
        return this.cachedSecondarySource;
    }
    if (StringDecoder.decode(new byte[0], new byte[0]).equals(adType)) {
        if (this.cachedPrimarySource == null) {
            this.cachedPrimarySource = new PrimarySource().getEntry(adType);
        }
        return this.cachedPrimarySource;
    }
    // Every unmatched source name shares this one channel, built with a decoded constant key
    // rather than adType.
    if (this.cachedFallbackSource == null) {
        this.cachedFallbackSource = new FallbackSource().getEntry(StringDecoder.decode(new byte[0], new byte[0]));
    }
    return this.cachedFallbackSource;
     }

    public static final class QuaternarySource extends AbstractAdSource {
        private QuaternarySource() {
            super();
        }

        @Override
        public int getIntValue(String key) {
            // The key is ignored; the subclasses differ only in which BidRateConfig field they
            // read, falling back to PRIORITY_DEFAULT when currentConfig returns null.
            return currentConfig() != null ? currentConfig().ksParallelNum : PRIORITY_DEFAULT;
        }
    }

    public static final class TertiarySource extends AbstractAdSource {
        private TertiarySource() {
            super();
        }

        @Override
        public int getIntValue(String key) {
            return currentConfig() != null ? currentConfig().baiduParallelNum : PRIORITY_DEFAULT;
        }
    }

    public static final class SecondarySource extends AbstractAdSource {
        private SecondarySource() {
            super();
        }

        @Override
        public int getIntValue(String key) {
            return currentConfig() != null ? currentConfig().gdtParallelNum : PRIORITY_DEFAULT;
        }
    }

    public static final class PrimarySource extends AbstractAdSource {
        private PrimarySource() {
            super();
        }

        @Override
        public int getIntValue(String key) {
            return currentConfig() != null ? currentConfig().csjParallelNum : PRIORITY_DEFAULT;
        }
    }

    public static final class FallbackSource extends AbstractAdSource {
        private FallbackSource() {
            super();
        }

        @Override
        public int getIntValue(String key) {
            return currentConfig() != null ? currentConfig().elsePlatformParallelNum : PRIORITY_DEFAULT;
        }
    }

    public abstract static class AbstractAdSource {
        /**
         * Priority used when today's stats or their bid-rate config are absent.
         */
        public static final int PRIORITY_DEFAULT = 1;

        private AbstractAdSource() {}

        public abstract int getIntValue(String key);

        /**
         * Priority is read once here, so a channel cached by selectSource keeps the value current
         * at creation even if the config changes later.
         */
        public AdChannel getEntry(String key) {
            AdChannel channel = new ChannelNameProvider(key);
            int priority = getIntValue(key);
            channel.setPriority(priority);
            LogUtils.logDebug(StringDecoder.decode(new byte[0], new byte[0]),
                StringDecoder.decode(new byte[0], new byte[0]) + key + StringDecoder.decode(new byte[0], new byte[0]) + priority
            );
            return channel;
        }

        /**
         * Returns null when getTodayStats returns null or its bidRateConfig is unset; getIntValue
         * calls this twice, reading the store each time.
         */
        public AdConfig6.BidRateConfig currentConfig() {
            AdConfig6 config = AdCacheStore.getTodayStats();
            if (config != null) {
                AdConfig6.BidRateConfig bidConfig = config.bidRateConfig;
                if (bidConfig != null) {
                    return bidConfig;
                }
            }
            return null;
        }
    }
}
