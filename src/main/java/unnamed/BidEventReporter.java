package unnamed;

/**
 * Puts the result of a loader's server bidding (won or lost, and the price of the notice) into its report.
 */
public class BidEventReporter {

    public static void reportResult(AdPositionConfig adPositionConfig, boolean win, int price) {
        if (adPositionConfig == null) {
            return;
        }
        adPositionConfig.setBidWin(win);
        if (win) {
            adPositionConfig.setBidPrice(price / 100.0);
        } else {
            adPositionConfig.setWinPrice(price / 100.0);
        }
        adPositionConfig.setBidEndTime(System.currentTimeMillis());
    }
}
