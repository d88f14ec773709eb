/*
 * Records one ad's id, type, price, position and a state code. It is built either from a live
 * AdLoader or from an AdInfo5 with an explicit state. Predicates and a text label expose that
 * state.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdStatus {
    public static final int STATE_NONE = 0;
    public static final int STATE_LOADED = 1;
    public static final int STATE_FAILED = 2;
    public static final int STATE_SHOWN = 3;

    public final String adId;
    public final String adType;
    public final double price;
    public final int position;
    /**
     * state is the only mutable field, so the status can change after creation while the identity
     * fields stay fixed.
     */
    public int state;


    public AdStatus(AdLoader loader) {
        this.price = loader.getEcpm();
        this.adId = loader.getSourceId();
        // The loader's type is turned into text so both constructors fill the same String field.
        this.adType = String.valueOf(loader.getAdType());
        // The checks run in a fixed order, so a loader that reports both loaded and shown is
        // recorded as STATE_LOADED, not STATE_SHOWN.
        if (loader.isLoaded()) {
            state = STATE_LOADED;
        } else if (loader.isLoadFailed()) {
            state = STATE_FAILED;
        } else if (loader.isShown()) {
            state = STATE_SHOWN;
        } else {
            state = STATE_NONE;
        }
        this.position = loader.getIndex();
    }

    public AdStatus(AdInfo5 info, int state, int position) {
        this.price = info.getPrice();
        this.adId = info.getAdId();
        this.adType = info.getAdType();
        // state is not range-checked; a value such as 7 makes all four predicates false.
        this.state = state;
        this.position = position;
    }

    /**
     * The label is chosen in the order loaded, failed, shown, idle. Any state outside 0 to 3 falls
     * through to the final return.
     */
    public String getStateLabel() {
        if (isLoaded()) {
            return StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            );
        }

        if (isFailed()) {
            return StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            );
        }

        if (isShown()) {
            return StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            );
        }

        if (isIdle()) {
            return StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            );
        }

        return StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
    }

    public boolean isFailed() {
        return state == STATE_FAILED;
    }

    public boolean isIdle() {
        return state == STATE_NONE;
    }

    public boolean isShown() {
        return state == STATE_SHOWN;
    }

    public boolean isLoaded() {
        return state == STATE_LOADED;
    }
}
