/*
 * Stand-in for the transaction platform's date helpers (not the platform's code).
 */
package com.brinofen.util;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;

public class HiDateUtils {
	private static final DateTimeFormatter STRICT = DateTimeFormatter.ofPattern("uuuuMMdd")
			.withResolverStyle(ResolverStyle.STRICT);

	/** True for a real calendar date in yyyyMMdd form only. */
	public static boolean chkDateFormat(String yyyyMMdd) {
		try {
			LocalDate.parse(yyyyMMdd, STRICT);
			return true;
		} catch (DateTimeParseException e) {
			return false;
		}
	}
}
