/*
 * Static number helpers with no shared state: the maximum of an int array, a digits-only check,
 * rounding to one decimal, and formatting of amounts, values, doubles and file sizes. The format
 * patterns and unit suffixes come from decoded strings.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 功能：提供常用的数值处理工具方法
 */
public class NumberUtils2
{

    /**
     * 找出数组中的最大值
     *
     * @param array 数组
     * @return 返回最大值
     */
    public static int findMax(int[] array)
    {
        // Starting from the first element instead of zero keeps all-negative arrays right, e.g.
        // {-5, -2, -9} gives -2; an empty array fails at this index.
        int max = array[0];
        for ( int value : array )
        {
            if ( value > max )
                max = value;
        }

        return max;
    }

    /**
     * 判断一个字符串是否全是数字字符（仅数字）
     *
     * @param value 数字字符串
     * @return 是否是纯数字字符串
     */
    public static boolean isDigits(String value)
    {
        // 检查传入的字符串是否为null,如果为null，直接返回false，表示不是数字字符串
        if ( value == null )
        {
            return false;
        }
        // An empty string passes because the loop never runs; Character.isDigit also accepts
        // non-ASCII Unicode digits.
        for ( int i = 0; i < value.length(); i++ )
        {
            // 检查每个字符是否为数字，如果是，继续检查下一个字符
            char c = value.charAt(i);
            if ( !Character.isDigit(c) )
            {
                return false;
            }
        }
        return true;
    }

    /**
     * 将double类型的数值，按照四舍五入进行精度丢弃，只保留一位小数
     *
     * @param value 原始数值
     * @return 四舍五入后的结果值
     */
    public static double roundToOneDecimal(double value)
    {
        // valueOf goes through Double.toString, so 2.25 rounds to 2.3 by its decimal text, and
        // HALF_UP sends -2.25 to -2.3.
        BigDecimal bigDecimal = BigDecimal.valueOf(value);
        BigDecimal result = bigDecimal.setScale(1, RoundingMode.HALF_UP);
        return result.doubleValue();
    }

    /**
     * 功能：按格式字符串格式化金额
     *
     * @param amount 需要显示的金额
     * @return 显示的金额
     */
    public static String formatAmount(double amount)
    {
        // The value is formatted with the decoded pattern in the default locale.
        return String.format(StringDecoder.decode(new byte[]{}
                , new byte[]{}), amount);
    }

    /**
     * 功能：按格式字符串格式化数值
     *
     * @param value 需要格式化的数值
     * @return 格式化后的字符串
     */
    public static String formatValue(double value)
    {
        return String.format(StringDecoder.decode(new byte[]{}
                , new byte[]{}), value);
    }

    /**
     * 功能：格式化文件大小
     *
     * @param size  文件大小
     * @param scale 格式化精度
     * @return 格式化后的字符串
     */
    public static String formatFileSize(double size, int scale)
    {
        // Each step divides by 1024. For 1536 with scale 1: kb = 1.5, mb < 1, result "1.5" plus
        // the KB-level suffix; under 1024, e.g. 512, the raw double text "512.0" is used and scale
        // is ignored.
        double kb = size / 1024;
        if ( kb < 1 )
        {
            return size + StringDecoder.decode(new byte[]{}
                    , new byte[]{});
        }
        double mb = kb / 1024;
        if ( mb < 1 )
        {
            BigDecimal result1 = new BigDecimal(Double.toString(kb));
            return result1.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() +
                    StringDecoder.decode(new byte[]{}
                    , new byte[]{});
        }
        double gb = mb / 1024;
        if ( gb < 1 )
        {
            BigDecimal result2 = new BigDecimal(Double.toString(mb));
            return result2.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() +
                    StringDecoder.decode(new byte[]{}
                    , new byte[]{});
        }
        double tb = gb / 1024;
        if ( tb < 1 )
        {
            BigDecimal result3 = new BigDecimal(Double.toString(gb));
            return result3.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() +
                    StringDecoder.decode(new byte[]{}
                    , new byte[]{});
        }
        // At the last unit the BigDecimal is built from the exact binary double rather than its
        // decimal text, and larger sizes stay in this unit.
        BigDecimal result4 = new BigDecimal(tb);
        return result4.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() +
                StringDecoder.decode(new byte[]{}
                , new byte[]{});
    }

    /**
     * 功能：按格式字符串格式化小数
     *
     * @param number 数值
     * @return 格式化后的字符串
     */
    public static String formatDouble(double number)
    {
        return String.format(StringDecoder.decode(new byte[]{}
                , new byte[]{}), number);
    }

}
