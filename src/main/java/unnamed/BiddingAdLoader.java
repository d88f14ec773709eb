/*
 * Drives one ad source through a bidding round and settles its outcome. beginBidding stores the
 * floor and tags, stamps the start time and hands off to the subclass's loadBiddingAd. The caller
 * then reports the rival loader through onHigherPriceLoader or onLowerPriceLoader. Each records
 * that loader, computes a price in cents, calls the matching abstract hook and may report the
 * result through BidEventReporter. finish closes loading and starts a normal loadAd.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class BiddingAdLoader extends AdLoader {
    /**
     * Cents value from convertPrice, set only when a lower-priced loader is reported; stays 0
     * until then.
     */
    public int winPrice;
    /**
     * Cents value from calculatePrice, set only when a higher-priced loader is reported.
     */
    public int bidPrice;
    public AdLoader higherPriceLoader;
    public AdLoader lowerPriceLoader;

    /**
     * Copied from beginBidding's arguments; bidToken receives the positionId argument, and
     * requestTag and sceneTag later decide whether results are reported.
     */
    public Double floorPrice;
    public String bidToken;
    public String sceneTag;
    public AdLoader fallbackLoader;
    public String requestTag;

    /**
     * Set true by onHigherPriceLoader and false by onLowerPriceLoader.
     */
    @Deprecated
    public boolean fromBidding;

    public BiddingAdLoader(
            Context context,
            BaseAdProvider provider,
            PositionConfigBean.PositionConfigItem positionConfigItem,
            AdListener listener,
            AdRequestParams adRequestParams, String sceneTag
    ) {
        super(context, provider, positionConfigItem, listener, adRequestParams, sceneTag);
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    public boolean isBiddingLoader() {
        return true;
    }

    public void beginBidding(String positionId, Double floorPrice, final String sceneTag, final String requestTag) {
        // Fields are assigned before setBidFloor, initBidding and loadBiddingAd run, so those
        // calls can read them.
        this.bidToken = positionId;
        this.floorPrice = floorPrice;
        this.sceneTag = sceneTag;
        this.requestTag = requestTag;

        setBidFloor(floorPrice);
        initBidding();
        // uptimeMillis is monotonic, so elapsed times measured from this stamp are not shifted by
        // wall-clock changes.
        adPositionConfig.setBidStartTime(SystemClock.uptimeMillis());
        LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + floorPrice);
        loadBiddingAd();
    }

    @Override
    public void onLowerPriceLoader(AdLoader loader) {
        super.onLowerPriceLoader(loader);
        // Beyond the superclass call, nothing happens here unless isBiddingAd holds.
        if (isBiddingAd()) {
            fromBidding = false;
            setStatus(8);
            setSubStatus(4);
            lowerPriceLoader = loader;
            // Example: a rival eCPM of 1.239 with a price factor of 0.1 gives 1.339 × 100 = 133.9,
            // truncated to 133.
            winPrice = convertPrice(loader.getEcpm());
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + lowerPriceLoader.getEcpm()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + winPrice
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + winPrice
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            onLowerPriceWin();
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + winPrice);
            // The load-failed notice goes out only when ad blocking is off; onLowerPriceWin has
            // already run either way.
            if (!AdConfigManager.getInstance().isAdBlocked()) {
                notifyLoadFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // This path reports only when the requestTag field is non-empty, while the
            // higher-price path keys off sceneTag.
            if (!TextUtils.isEmpty(requestTag)) {
                BidEventReporter.reportResult(adPositionConfig, false, winPrice);
            }
        }
    }

    @Override
    public void onHigherPriceLoader(AdLoader loader) {
        super.onHigherPriceLoader(loader);

        if (isBiddingAd()) {
            fromBidding = true;
            setStatus(4);
            setSubStatus(8);
            higherPriceLoader = loader;
            // Computed after higherPriceLoader is set, because calculatePrice reads it for the
            // cap.
            bidPrice = calculatePrice();
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidPrice
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            onHigherPriceWin();
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidPrice);

            if (!TextUtils.isEmpty(sceneTag)) {
                BidEventReporter.reportResult(adPositionConfig, true, bidPrice);
            }
        }
    }

    /**
     * Price in cents: a random 1-5 cent step below the own price, capped by the
     * higher loader's price (or the own price) plus the configured ratio.
     */
    public int calculatePrice() {
        BigDecimal priceRatio = AdConfigManager.getInstance().getPriceRatio();
        // The floor of a value in [1.0, 6.0) yields a whole step from 1 to 5.
        double random = Math.floor((Math.random() * 5.0 + 1.0));
        AdLoader loser = higherPriceLoader;
        // Without a higher loader, the cap falls back to this loader's own eCPM plus the ratio.
        double loserPrice = loser != null ? loser.getEcpm() : getEcpm();
        // Example: own eCPM 10.0, step 3, higher loader at 9.5 and ratio 0.2 give min(9.97, 9.7) =
        // 9.7, so 970; intValue drops fractions and max clamps negative results to 0.
        return Math.max(
                0,
                BigDecimal.valueOf(Math.min(getEcpm() - random * 0.01, loserPrice + priceRatio.doubleValue())).multiply(BigDecimal.valueOf(100L)).intValue()
        );
    }

    public int convertPrice(double price) {
        BigDecimal priceFactor = AdConfigManager.getInstance().getPriceFactor();
        // RoundingMode.DOWN truncates toward zero, so a negative sum also rounds toward zero
        // rather than down.
        return BigDecimal.valueOf(price).add(priceFactor).multiply(BigDecimal.valueOf(100L)).setScale(0, RoundingMode.DOWN).intValue();
    }

    public void finish() {
        LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // finishLoad is called before loadAd restarts loading on this loader.
        finishLoad();
        loadAd();
    }

    /**
     * Subclass hook, called from onHigherPriceLoader after bidPrice is computed and before the
     * result is reported.
     */
    public abstract void onHigherPriceWin();

    /**
     * Subclass hook, called from onLowerPriceLoader after winPrice is computed and before the
     * load-failed notice.
     */
    public abstract void onLowerPriceWin();

}
