/*
 * Static numeric helpers: maximum of an int array, an all-digits check, half-up rounding to one
 * decimal, and formatting of plain numbers and byte sizes using String.format or BigDecimal with
 * decoded format strings and unit suffixes.
 */
package unnamed;

import java.math.BigDecimal;

public class NumberUtils {

    /**
     * 求最大值
     *
     * @param array 数组
     * @return 最大值
     */
    public static int max(int[] array) {
        // Starts from array[0], so an empty array throws ArrayIndexOutOfBoundsException and a null
        // array throws NullPointerException.
        int max = array[0];
        for (int val : array) {
            if (val > max) max = val;
        }
        return max;
    }

    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        // An empty string skips the loop and returns true; a sign or decimal point returns false,
        // e.g. "-5" and "1.5", while Character.isDigit also accepts non-ASCII digits.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 四舍五入，保留1位小数
     *
     * @param value 数字
     * @return 结果
     */
    public static double roundToOneDecimal(double value) {
        @SuppressWarnings("BigDecimalMethodWithoutRoundingCalled")
        BigDecimal bg = BigDecimal.valueOf(value);
        double f1 = bg.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        return f1;
    }

    public static String formatNumber(double value) {
        return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}) , value);
    }

    public static String formatNumberPlain(double value) {
        return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    /**
     * 按1024逐级换算并保留n位小数，附加单位
     *
     * @param bytes          文件大小
     * @param n             小数位数
     * @return 带单位的字符串
     */
    public static String formatFileSize(double bytes, int n) {
        String result;
        // Divides by 1024 step by step and formats with the first unit at which the next division
        // falls below 1. Example with bytes = 1536 and n = 1: kilobytes = 1.5 is not below 1,
        // megabytes is about 0.0015, so the second branch rounds 1.5 to one decimal and appends
        // its suffix.
        double kilobytes = bytes / 1024;
        if (kilobytes < 1) {
            // Below 1024 bytes the raw double is concatenated without rounding, so 512 prints as
            // 512.0 plus the suffix, and n is ignored.
            result = bytes + StringDecoder.decode(new byte[]{}, new byte[]{});
            return result;
        }
        double megabytes = kilobytes / 1024;
        if (megabytes < 1) {
            // Building from Double.toString rounds the decimal text rather than the exact binary
            // value of the double.
            BigDecimal bd = new BigDecimal(
                    Double.toString(kilobytes));
            result = bd.setScale(n,
                    BigDecimal.ROUND_HALF_UP).toPlainString()
                    + StringDecoder.decode(new byte[]{}, new byte[]{});

            return result;
        }
        double gigabytes = megabytes / 1024;
        if (gigabytes < 1) {
            BigDecimal bd = new BigDecimal(
                    Double.toString(megabytes));
            result = bd.setScale(n,
                    BigDecimal.ROUND_HALF_UP).toPlainString()
                    + StringDecoder.decode(new byte[]{}, new byte[]{});
            return result;
        }
        double terabytes = gigabytes / 1024;
        if (terabytes < 1) {
            BigDecimal bd = new BigDecimal(
                    Double.toString(gigabytes));
            result = bd.setScale(n,
                    BigDecimal.ROUND_HALF_UP).toPlainString()
                    + StringDecoder.decode(new byte[]{}, new byte[]{});
            return result;
        }
        // This last branch builds the BigDecimal straight from the double, so rounding uses its
        // exact binary value; every size of 1024 or more in this unit also stays here.
        BigDecimal bd = new BigDecimal(terabytes);
        result = bd.setScale(n, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        return result;

    }

    public static String formatDecimal(double amount) {
        return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), amount);
    }
}
