package unnamed;

/**
 * The ad strategy that the global ad config names last: its type picks the bidding round's mode
 * (1 primary, 2 capped, 3 secondary, 4 fallback), its value is the capped mode's price and its extra
 * the fallback mode's price.
 */
public final class StrategyParams {

    private static int type;
    private static int level;
    private static String value;
    private static String extra;

    private StrategyParams() {
    }

    public static void update(int strategyType, int strategyLevel, String strategyValue, String strategyExtra) {
        type = strategyType;
        level = strategyLevel;
        value = strategyValue;
        extra = strategyExtra;
    }

    public static boolean isPrimaryMode() {
        return type == 1;
    }

    public static boolean isCappedMode() {
        return type == 2;
    }

    public static boolean isSecondaryMode() {
        return type == 3;
    }

    public static boolean isFallbackMode() {
        return type == 4;
    }

    public static Double getCapPrice() {
        return toPrice(value);
    }

    public static Double getFallbackPrice() {
        return toPrice(extra);
    }

    private static Double toPrice(String price) {
        try {
            return price != null ? Double.valueOf(price) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
