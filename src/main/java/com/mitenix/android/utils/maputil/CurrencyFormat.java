package com.mitenix.android.utils.maputil;

import java.text.NumberFormat;
import java.util.Locale;

public class CurrencyFormat {

	private static char[] c = new char[] { 'k', 'm', 'b', 't' };

	/**
	 * Recursive implementation, invokes itself for each factor of a thousand,
	 * increasing the class on each invokation.
	 * 
	 * @param n
	 *            the number to format
	 * @param iteration
	 *            in fact this is the class from the array c
	 * @return a String representing the number n formatted in a cool looking
	 *         way.
	 */
	public static String coolFormat(double n, int iteration) {

		// Truncates to whole hundreds, then scales to thousands with one decimal, e.g. 15550 ->
		// 155 -> 15.5. Values under 1000 still get 'k', e.g. 500 -> "0.5k". Recursing passes d,
		// which is already divided by 1000.
		double d = ((long) n / 100) / 10.0;
		boolean isRound = (d * 10) % 10 == 0;// true if the decimal part is
												// equal to 0 (then it's trimmed
												// anyway)
		return (d < 1000 ? // this determines the class, i.e. 'k', 'm' etc
		((d > 99.9 || isRound || (!isRound && d > 9.99) ? // this decides
															// whether to trim
															// the decimals
				(int) d * 10 / 10 // (int) d * 10 / 10 drops the decimal
				: d + "") + "" + c[iteration])
				: coolFormat(d, iteration + 1));

	}

	public static String withSuffix(double number) {
		long count = (long) number;
		String resultData;
		// This branch returns the truncated value unchanged, without a suffix.
		if (count < 1000) {
			resultData = String.valueOf(count);
		} else {
			long moduleNumber = count % 1000;
			long countTemp;
			// Rounds to the nearest thousand, with 500 rounding up, e.g. 1499 -> "1K", 1500 ->
			// "2K".
			if (moduleNumber == 0
					|| (!(moduleNumber == 0) && moduleNumber < 500)) {
				countTemp = count / 1000;
			} else {
				countTemp = (count / 1000) + 1;
			}
			String temp = countTemp + "K";
			String suffix = temp.substring(temp.length() - 1, temp.length());
			temp = temp.substring(0, temp.length() - 1);
			// US grouping adds commas, e.g. 1234567 -> "1,235K".
			String tens = NumberFormat.getIntegerInstance(Locale.US).format(
					Integer.parseInt(temp.trim()));
			resultData = tens + suffix;

		}
		return resultData;
	}

}
