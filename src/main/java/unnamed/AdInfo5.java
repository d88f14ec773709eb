package unnamed;

import com.yao.guang.adcore.global.AdSourceType;

/**
 * What a caller may know of a loaded ad: its position, kind, price and the network's ad id and type.
 */
public class AdInfo5 {
    private final String id;
    private final AdSourceType sourceType;
    private final double price;
    private final String adId;
    private final String adType;

    public AdInfo5(String id, AdSourceType sourceType, double price, String adId, String adType) {
        this.id = id;
        this.sourceType = sourceType;
        this.price = price;
        this.adId = adId;
        this.adType = adType;
    }

    public String getId() {
        return id;
    }

    public AdSourceType getSourceType() {
        return sourceType;
    }

    public double getPrice() {
        return price;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdType() {
        return adType;
    }
}
