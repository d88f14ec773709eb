package unnamed;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 按 AdLoader 的类型创建对应的加载回调
 */
public class AdLoaderFactory4 {

    public static AdLoadListener2 create(@NonNull AdLoader adLoader, AdPositionController adSource, String adPositionId) {
        return adLoader.isFeedAd() ? new FeedAdLoader(adSource, adPositionId) :
                adLoader.isInterstitialAd() ? new InterstitialAdLoader(adSource, adPositionId) :
                        adLoader.isSplashAd() ? new SplashAdLoader(adSource, adPositionId) :
                                new RewardAdLoader(adSource, adPositionId);
    }

    public static final class RewardAdLoader implements AdLoadListener2 {

        private final AdPositionController adSource;
        private final String adPositionId;

        public RewardAdLoader(AdPositionController adSource, String adPositionId) {
            this.adPositionId = adPositionId;
            this.adSource = adSource;
        }

        @Override
        public void onAdLoaded(AdPositionConfig config, com.yao.guang.adcore.ad.loader.AdLoader adLoader4) {
            String positionType = adSource.getRewardPositionType();
            LogUtils.logInfo(adPositionId, StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader4.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader4.getErrorDetail() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType);
            AdLoaderCache adLoaderFactory = LoaderCache.getRequestFactory();
            config.setCacheInfo(adLoaderFactory.getCacheInfo(positionType));
            EventReporter4.reportErrorDetail(config, positionType, 3, adLoader4.getErrorDetail());
            adLoaderFactory.putAdLoaderIfAbsent(positionType, adLoader4);
            config.setCacheInfo(adLoaderFactory.getCacheInfo(positionType));
        }
    }

    public static final class InterstitialAdLoader implements AdLoadListener2 {

        private final String adPositionId;
        private final AdPositionController adSource;

        public InterstitialAdLoader(AdPositionController adSource, String adPositionId) {
            this.adPositionId = adPositionId;
            this.adSource = adSource;
        }

        @Override
        public void onAdLoaded(AdPositionConfig config, com.yao.guang.adcore.ad.loader.AdLoader adLoader4) {
            String positionType = adSource.getInterstitialPositionType();
            LogUtils.logInfo(adPositionId, StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader4.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader4.getErrorDetail() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType);
            AdRepository adLoaderFactory = LoaderCache.getStatsFactory();
            config.setCacheInfo(adLoaderFactory.getCacheInfo(positionType));
            EventReporter4.reportErrorDetail(config, positionType, 3, adLoader4.getErrorDetail());
            adLoaderFactory.onLoaderAdded(positionType, adLoader4);
            config.setCacheInfo(adLoaderFactory.getCacheInfo(positionType));
        }
    }

    public static final class SplashAdLoader implements AdLoadListener2 {

        private final String adPositionId;
        private final AdPositionController adSource;

        public SplashAdLoader(AdPositionController adSource, String adPositionId) {
            this.adPositionId = adPositionId;
            this.adSource = adSource;
        }

        @Override
        public void onAdLoaded(AdPositionConfig config, com.yao.guang.adcore.ad.loader.AdLoader adLoader4) {
            String positionType = adSource.getSplashPositionType();
            LogUtils.logInfo(adPositionId, StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader4.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader4.getErrorDetail() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType);
            AdLoaderManager3 adLoaderFactory = LoaderCache.getConfigFactory();
            config.setCacheInfo(adLoaderFactory.getCacheInfo(positionType));
            EventReporter4.reportErrorDetail(config, positionType, 3, adLoader4.getErrorDetail());
            adLoaderFactory.putLoader3(positionType, adLoader4);
            config.setCacheInfo(adLoaderFactory.getCacheInfo(positionType));
        }
    }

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
            LogUtils.logInfo(adPositionId, StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader4.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader4.getErrorDetail() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType);
            AdCache adLoaderFactory = LoaderCache.getKeyedFactory();
            config.setCacheInfo(adLoaderFactory.getCacheInfo(positionType));
            EventReporter4.reportErrorDetail(config, positionType, 3, adLoader4.getErrorDetail());
            adLoaderFactory.addLoader(positionType, adLoader4);
            config.setCacheInfo(adLoaderFactory.getCacheInfo(positionType));
        }
    }

}
