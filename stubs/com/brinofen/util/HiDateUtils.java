/*
 * Stand-in for the transaction platform's date helpers (not the platform's code).
 */
package com.brinofen.util;

import com.brinofen.hiexpression.HiExpBasicFunctions;

import java.time.format.DateTimeParseException;

public class HiDateUtils {

	/** True for a real calendar date in yyyyMMdd form only. */
	public static boolean chkDateFormat(String yyyyMMdd) {
		try {
			HiExpBasicFunctions.toDate(yyyyMMdd);
			return true;
		} catch (DateTimeParseException e) {
			return false;
		}
	}
}
