/*
 * Picks a load callback for an ad loader by its source type, and each callback files the loader
 * into a store that matches that type. create checks getAdSourceType against FEED, INTERACTION and
 * SPLASH in turn, and any other type gets the reward callback. Each callback keeps the position
 * controller and position id it was built with. On onAdLoaded it reads the controller's position
 * type, logs, writes the store's description into the config, reports an event, hands the loader
 * to the store, then writes the description again. The four callbacks differ only in which
 * LoaderCache store they fetch and which add method they call.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * 按 AdLoader 的类型创建对应的加载回调
 */
public class AdLoaderFactory4 {

    /**
     * The type is compared up to three times with ==. A type that is none of FEED, INTERACTION or
     * SPLASH, null included, falls through to RewardAdLoader. adLoader must not be null because
     * getAdSourceType is called on it without a check.
     */
    public static AdLoadListener2 create(@NonNull AdLoader adLoader, AdPositionController adSource, String adPositionId) {
        return adLoader.getAdSourceType() == AdSourceType.FEED ? new FeedAdLoader(adSource, adPositionId) :
                adLoader.getAdSourceType() == AdSourceType.INTERACTION ? new InterstitialAdLoader(adSource, adPositionId) :
                        adLoader.getAdSourceType() == AdSourceType.SPLASH ? new SplashAdLoader(adSource, adPositionId) :
                                new RewardAdLoader(adSource, adPositionId);
    }

    /**
     * Callback for reward loaders and for every unmatched type. It files the loader in the store
     * returned by LoaderCache.getRequestFactory through putLoader.
     */
    public static final class RewardAdLoader implements AdLoadListener2 {

        private final AdPositionController adSource;
        private final String adPositionId;

        public RewardAdLoader(AdPositionController adSource, String adPositionId) {
            this.adPositionId = adPositionId;
            this.adSource = adSource;
        }

        @Override
        public void onAdLoaded(AdPositionConfig config, com.yao.guang.adcore.ad.loader.AdLoader adLoader4) {
            // Read once and used as the key for both descriptions, the event report and the store
            // entry, so all four refer to the same position type.
            String positionType = adSource.getPositionTypeString();
            // Logged under the position id, with the loader's source name, its failure message and
            // the position type joined by decoded separators.
            LogUtils.logInfo(adPositionId, StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader4.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader4.getFailureMessage() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType);
            AdLoaderCache adLoaderFactory = LoaderCache.getRequestFactory();
            // Set before the add, so the config handed to the event report carries the description
            // taken before this loader was stored.
            config.setDescription(adLoaderFactory.describeSet(positionType));
            // Reports with the fixed code 3 and the loader's failure message, after the first
            // description and before the store changes.
            EventReporter4.reportLoadError(config, positionType, 3, adLoader4.getFailureMessage());
            adLoaderFactory.putLoader(positionType, adLoader4);
            // Written again after putLoader, so the config is left holding the description read
            // after the add.
            config.setDescription(adLoaderFactory.describeSet(positionType));
        }
    }

    /**
     * Callback for INTERACTION loaders. It follows the same steps as RewardAdLoader, but the store
     * comes from getStatsFactory and the add goes through onLoaderAdded.
     */
    public static final class InterstitialAdLoader implements AdLoadListener2 {

        private final String adPositionId;
        private final AdPositionController adSource;

        public InterstitialAdLoader(AdPositionController adSource, String adPositionId) {
            this.adPositionId = adPositionId;
            this.adSource = adSource;
        }

        @Override
        public void onAdLoaded(AdPositionConfig config, com.yao.guang.adcore.ad.loader.AdLoader adLoader4) {
            String positionType = adSource.getPositionTypeString();
            LogUtils.logInfo(adPositionId, StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader4.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader4.getFailureMessage() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType);
            AdRepository adLoaderFactory = LoaderCache.getStatsFactory();
            config.setDescription(adLoaderFactory.describeSet(positionType));
            EventReporter4.reportLoadError(config, positionType, 3, adLoader4.getFailureMessage());
            adLoaderFactory.onLoaderAdded(positionType, adLoader4);
            config.setDescription(adLoaderFactory.describeSet(positionType));
        }
    }

    /**
     * Callback for SPLASH loaders. It follows the same steps, using the store from
     * getConfigFactory and adding through putLoader3.
     */
    public static final class SplashAdLoader implements AdLoadListener2 {

        private final String adPositionId;
        private final AdPositionController adSource;

        public SplashAdLoader(AdPositionController adSource, String adPositionId) {
            this.adPositionId = adPositionId;
            this.adSource = adSource;
        }

        @Override
        public void onAdLoaded(AdPositionConfig config, com.yao.guang.adcore.ad.loader.AdLoader adLoader4) {
            String positionType = adSource.getPositionTypeString();
            LogUtils.logInfo(adPositionId, StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader4.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader4.getFailureMessage() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType);
            AdLoaderManager3 adLoaderFactory = LoaderCache.getConfigFactory();
            config.setDescription(adLoaderFactory.describeSet(positionType));
            EventReporter4.reportLoadError(config, positionType, 3, adLoader4.getFailureMessage());
            adLoaderFactory.putLoader3(positionType, adLoader4);
            config.setDescription(adLoaderFactory.describeSet(positionType));
        }
    }

    /**
     * Callback for FEED loaders. It follows the same steps, using the store from getKeyedFactory
     * and adding through addLoader.
     */
    public static final class FeedAdLoader implements AdLoadListener2 {

        private final String adPositionId;
        private final AdPositionController adSource;

        public FeedAdLoader(AdPositionController adSource, String adPositionId) {
            this.adPositionId = adPositionId;
            this.adSource = adSource;
        }

        @Override
        public void onAdLoaded(AdPositionConfig config, com.yao.guang.adcore.ad.loader.AdLoader adLoader4) {
            String positionType = adSource.getPositionTypeString();
            LogUtils.logInfo(adPositionId, StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader4.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader4.getFailureMessage() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType);
            AdCache adLoaderFactory = LoaderCache.getKeyedFactory();
            config.setDescription(adLoaderFactory.describeSet(positionType));
            EventReporter4.reportLoadError(config, positionType, 3, adLoader4.getFailureMessage());
            adLoaderFactory.addLoader(positionType, adLoader4);
            config.setDescription(adLoaderFactory.describeSet(positionType));
        }
    }

}
