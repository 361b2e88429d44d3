/*
 * Stand-in for the transaction platform's expression functions (not the platform's code). Dates
 * are yyyyMMdd strings.
 */
package com.brinofen.hiexpression;

import com.brinofen.message.HiMessageContext;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;

import org.apache.commons.lang.math.NumberUtils;

public class HiExpBasicFunctions {
	private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("uuuuMMdd")
			.withResolverStyle(ResolverStyle.STRICT);

	/**
	 * args {date, "+" or "-", "d", "m" or "y", count}: the date args[0] moved by count units; month
	 * and year steps are clamped to the month's end. The first parameter is not read.
	 */
	public static String CALCDATE(String x, String[] args) {
		LocalDate date = toDate(args[0]);
		int count = NumberUtils.toInt(args[3]);
		if ("-".equals(args[1])) {
			count = -count;
		}
		if ("y".equals(args[2])) {
			date = date.plusYears(count);
		} else if ("m".equals(args[2])) {
			date = date.plusMonths(count);
		} else {
			date = date.plusDays(count);
		}
		return toText(date);
	}

	/** "1" when args[0] is 31 December, else "0". */
	public static String ISYEAREND(HiMessageContext ctx, String[] args) {
		return args[0].endsWith("1231") ? "1" : "0";
	}

	/** "1" when args[0] is the last day of its month, else "0". */
	public static String ISMONTHEND(String[] args) {
		LocalDate date = toDate(args[0]);
		return date.getDayOfMonth() == date.lengthOfMonth() ? "1" : "0";
	}

	/** "0" when the year args[0] is a leap year, else "-1". */
	public static String ISLEAPYEAR(String[] args) {
		return LocalDate.of(NumberUtils.toInt(args[0]), 1, 1).isLeapYear() ? "0" : "-1";
	}

	/** A real calendar date in yyyyMMdd form; DateTimeParseException otherwise. */
	public static LocalDate toDate(String yyyyMMdd) {
		return LocalDate.parse(yyyyMMdd, FORMAT);
	}

	public static String toText(LocalDate date) {
		return date.format(FORMAT);
	}
}
