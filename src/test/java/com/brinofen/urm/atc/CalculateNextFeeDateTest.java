/*
 * Tests the CalculateNextFeeDate component against one URMTMFEE row keyed on MERC_ID M1, CAP_TYP 1
 * and TX_MOD 0, reading GWA.MSG_CD and OUT_DAT.FEE_DT. Each case stores a NEXT_FEE_DT with a
 * period unit and count and runs with an AC_DT. It then expects one of three results: the stored
 * date, the date one period on from it, or AC_DT itself.
 */
package com.brinofen.urm.atc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.api.Test;

class CalculateNextFeeDateTest extends AtcTestBase {

	@Test
	void monthlyFeeDueGivesMonthEnd() throws Exception {
		feeRow("20261130", "1", "1");
		run("CalculateNextFeeDate", "MERC_ID=M1", "CAP_TYP=1", "TX_MOD=0", "GWA.AC_DT=20261218");
		assertEquals("URM00000", msgCd());
		assertEquals("20261231", out("FEE_DT"));
	}

	/**
	 * Reading the rows: a period of unit 0 and count 2 moves 20251231, passed by 20261218, on to
	 * 20271231. A date after AC_DT comes back unchanged. On 20261130 the stored 20261231 has not
	 * passed, so it also stays.
	 */
	@ParameterizedTest
	@CsvSource({
			"20251231, 0, 2, 20261218, 20271231", // yearly, due
			"20270115, 1, 1, 20261218, 20270115", // not yet due
			"20261231, 0, 1, 20261130, 20261231", // yearly, not due at a month end
			", 1, 1, 20261218, 20261218" }) // no stored date: due on AC_DT
	void feeDate(String nextFeeDt, String unit, String num, String acDt, String feeDt) throws Exception {
		feeRow(nextFeeDt, unit, num);
		// An empty CSV cell arrives as null, and feeRow would store the text "null", so the column
		// is cleared with SQL to test the case with no stored date.
		if (nextFeeDt == null) {
			db.execUpdateBind("UPDATE URMTMFEE SET NEXT_FEE_DT = NULL", new String[0]);
		}
		run("CalculateNextFeeDate", "MERC_ID=M1", "CAP_TYP=1", "TX_MOD=0", "GWA.AC_DT=" + acDt);
		assertEquals("URM00000", msgCd());
		assertEquals(feeDt, out("FEE_DT"));
	}

	@Test
	void rowOfTheGivenTransactionMode() throws Exception {
		feeRow("20270115", "1", "1");
		row("URMTMFEE", "MERC_ID=M1", "CAP_TYP=1", "TX_MOD=1", "FEE_TYP=01", "EFF_DT=20260101", "EXP_DT=99991231",
				"NEXT_FEE_DT=20270215", "FEE_PERD_UNIT=1", "FEE_PERD_NUM=1");
		run("CalculateNextFeeDate", "MERC_ID=M1", "CAP_TYP=1", "TX_MOD=1", "GWA.AC_DT=20261218");
		assertEquals("20270215", out("FEE_DT"));
	}

	@Test
	void noFeeRowOrMissingInput() throws Exception {
		run("CalculateNextFeeDate", "MERC_ID=M1", "CAP_TYP=1", "TX_MOD=0", "GWA.AC_DT=20261218");
		assertEquals("URM20042", msgCd());
		// This second run leaves out CAP_TYP, so it checks the missing-input code rather than the
		// no-row code.
		run("CalculateNextFeeDate", "MERC_ID=M1", "TX_MOD=0", "GWA.AC_DT=20261218");
		assertEquals("URM20200", msgCd());
	}

	void feeRow(String nextFeeDt, String unit, String num) throws Exception {
		row("URMTMFEE", "MERC_ID=M1", "CAP_TYP=1", "TX_MOD=0", "FEE_TYP=01", "EFF_DT=20260101", "EXP_DT=99991231",
				"NEXT_FEE_DT=" + nextFeeDt, "FEE_PERD_UNIT=" + unit, "FEE_PERD_NUM=" + num);
	}
}
