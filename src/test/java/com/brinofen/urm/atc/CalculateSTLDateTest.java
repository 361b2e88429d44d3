/*
 * Runs CalculateSTLDate with a period code in STL_PERD and an accounting day in GWA.AC_DT, and
 * checks OUT_DAT.STL_DT. Code 3 gives the month end. Code 0 with STL_DAY 3 gives 20261220 from
 * 20261218. Code 1 with BAT_FLG Y counts from GWA.NEXT_AC_DT. Code 7 reads STL_DAT_FLG as a
 * day-of-month bitmap, 9 leaves STL_DT unset, 10 gives URM20202, and a blank code gives URM20200.
 */
package com.brinofen.urm.atc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class CalculateSTLDateTest extends AtcTestBase {

	@Test
	void monthlySettlementIsMonthEnd() throws Exception {
		run("CalculateSTLDate", "STL_PERD=3", "GWA.AC_DT=20261218");
		assertEquals("URM00000", msgCd());
		assertEquals("20261231", out("STL_DT"));
	}

	@Test
	void dailyWithSettlementDayAndBatchBase() throws Exception {
		run("CalculateSTLDate", "STL_PERD=0", "STL_DAY=3", "GWA.AC_DT=20261218");
		assertEquals("20261220", out("STL_DT"));
		run("CalculateSTLDate", "STL_PERD=1", "BAT_FLG=Y", "GWA.AC_DT=20261218", "GWA.NEXT_AC_DT=20261221");
		assertEquals("20261227", out("STL_DT"));
	}

	/**
	 * Character n of the bitmap, counting from 1, flags day n. A 1 at position 18 gives 20261218
	 * itself, and at 25 gives 20261225. When no later day this month is flagged, the first flagged
	 * day of next month is used (20270105). A flagged day past a month's end is cut to its last
	 * day: 31 in November gives 20261130, and 30 in February gives 20260228.
	 */
	@ParameterizedTest
	@CsvSource({
			"20261218, 0000000000000000010000000000000, 20261218", // today flagged
			"20261218, 0000000000000000000000001000000, 20261225", // later this month
			"20261218, 0000100000000000000000000000000, 20270105", // next month
			"20261218, 00001, 20270105", // bitmap shorter than today
			"20261218, 0000000000000000000000000000000, 99991231", // none flagged
			"20261118, 0000000000000000000000000000001, 20261130", // past month end
			"20260131, 000000000000000000000000000001, 20260228", // day 30 of next month, bitmap short
			"20260131, 0000000000000000000000000000010, 20260228" }) // day 30 of next month
	void dayBitmap(String acDt, String bitmap, String stlDt) throws Exception {
		run("CalculateSTLDate", "STL_PERD=7", "STL_DAT_FLG=" + bitmap, "GWA.AC_DT=" + acDt);
		assertEquals("URM00000", msgCd());
		assertEquals(stlDt, out("STL_DT"));
	}

	@Test
	void oneOffUnknownAndMissingPeriod() throws Exception {
		run("CalculateSTLDate", "STL_PERD=9", "GWA.AC_DT=20261218");
		assertEquals("URM00000", msgCd());
		assertNull(out("STL_DT"));
		run("CalculateSTLDate", "STL_PERD=10", "GWA.AC_DT=20261218");
		assertEquals("URM20202", msgCd());
		// "STL_PERD= " passes a single space, which counts as missing.
		run("CalculateSTLDate", "STL_PERD= ", "GWA.AC_DT=20261218");
		assertEquals("URM20200", msgCd());
	}
}
