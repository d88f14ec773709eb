/*
 * Stateless static helpers for equality that tolerates null, quiet closing, emptiness checks,
 * digit counting, clamping, and number formatting with a fixed pattern and locale.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.util.Locale;

public class CommonUtils {
	
	public static boolean equalsSafe(Object obj1, Object obj2) {
        // Identical references, including two nulls, count as equal; a null first argument with a
        // non-null second returns false without calling equals.
        return (obj1 == obj2) || (obj1 != null && obj1.equals(obj2));
	}

	/**
	 * Closes 'closeable', printing the stack trace of any IOException. Does
	 * nothing if 'closeable' is null.
	 */
	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断CharSequence是否为空。如果该字符序列为null或者长度为0，则返回true。
	 * 
	 * @param cs 待判断的字符序列。
	 * @return 如果字符序列为null或者长度为0，则返回true；否则返回false。
	 */
	public static boolean isEmpty(@Nullable CharSequence cs) {
	    return cs == null || cs.length() == 0;
	}
	/**
	 * Uses floor(log10(n)) + 1. For example, 345 gives log10 ≈ 2.54, which becomes 3; zero and
	 * negative values return 0.
	 */
	public static int intDigitCount(int nNum) {
		int nCount = 0;
		if (nNum > 0) {
			nCount = (int) (Math.log10(nNum) + 1);
		}
		return nCount;
	}

	/**
	 * Long counterpart of intDigitCount, for example 1000 gives 4; zero and negative values return
	 * 0.
	 */
	public static int longDigitCount(long num) {
		int nCount = 0;
		if (num > 0) {
			nCount = (int) (Math.log10(num) + 1);
		}
		return nCount;
	}

	/**
	 * The lower bound is tested first, and nNum is returned unchanged when it lies within [nMin,
	 * nMax].
	 */
	public static int clamp(int nNum, int nMin, int nMax) {
		if (nNum < nMin) {
			nNum = nMin;
		} else if (nNum > nMax) {
			nNum = nMax;
		}

		return nNum;
	}

	/**
	 * NaN fails both comparisons and is returned unchanged.
	 */
	public static float clampFloat(float fNum, float fMin, float fMax) {
		if (fNum < fMin) {
			fNum = fMin;
		} else if (fNum > fMax) {
			fNum = fMax;
		}

		return fNum;
	}

	/**
	 * 将双精度浮点数转换为字符串，并根据固定格式进行转换。
	 *
	 * @param f 待转换的双精度浮点数。
	 * @return 字符串形式的双精度浮点数。
	 */
	public static String formatDouble(double f) {
		// Locale.CHINESE fixes the separators regardless of the device locale.
		return String.format(Locale.CHINESE,  StringDecoder.decode( new byte[]{}, new byte[]{}) , f);
	}

	/**
	 * 将浮点数转换为字符串，并按照指定格式进行转换。
	 *
	 * @param f 待转换的浮点数。
	 * @return 符合指定格式的浮点数字符串。
	 */
	public static String formatFloat(float f) {
		return String.format(Locale.CHINESE,  StringDecoder.decode( new byte[]{}, new byte[]{}) , f);
	}

	/**
	 * 根据给定的数字和指定的数字位数，返回对应的字符串。
	 * 如果给定的数字的位数大于指定的数字位数，则返回由指定个数的重复片段加上一个结尾片段组成的字符串，
	 * 否则返回给定数字的字符串形式。
	 *
	 * @param num 待格式化的数字。
	 * @param nWidthCount 指定的数字位数。
	 * @return 根据给定数字和指定位数生成的字符串。
	 */
	public static String formatWithPadding(int num, int nWidthCount) {
		// For example, 1234 with width 3 has 4 > 3 digits, so the result is three repeated pieces
		// and an end piece. Zero and negative numbers count as 0 digits, so they print as plain
		// numbers unless nWidthCount is negative.
		if (intDigitCount(num) > nWidthCount) {
			StringBuilder stringBuilder = new StringBuilder();
			int a = 1;
			while (a <= nWidthCount) {
				stringBuilder.append( StringDecoder.decode( new byte[]{}, new byte[]{}) );
				++a;
			}
			stringBuilder.append( StringDecoder.decode( new byte[]{}, new byte[]{}) );
			return stringBuilder.toString();
		}
		return String.valueOf(num);
	}
}
