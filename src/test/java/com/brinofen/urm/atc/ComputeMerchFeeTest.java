/*
 * Tests the ComputeMerchFee component against one URMTMFEE row built by feeRow, in two call
 * styles. SINGLE passes one order's ORD_AMT and RCV_AMT1, while TOTAL passes period totals and an
 * order count. Results are read from GWA.MSG_CD, INP_DAT.MSG_CD and OUT_DAT. Two tests also read
 * NEXT_FEE_DT back from the table to see whether the component stored it.
 */
package com.brinofen.urm.atc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class ComputeMerchFeeTest extends AtcTestBase {
	/**
	 * Both arrays carry the same MERC_ID, CAP_TYP, TX_MOD and FEE_TYP as feeRow's key, so the
	 * lookup finds that row. Tests extend them with with(), where a later pair of the same name
	 * overrides an earlier one.
	 */
	static final String[] SINGLE = { "MERC_ID=M1", "CAP_TYP=1", "TX_MOD=0", "FEE_TYP=01", "TOT_CALL_FLG=1",
			"GWA.AC_DT=20261218" };
	/**
	 * TOTAL gives 15 orders worth 1500, the inputs the count-tier and total-call tests need.
	 */
	static final String[] TOTAL = { "MERC_ID=M1", "CAP_TYP=1", "TX_MOD=0", "FEE_TYP=01", "TOT_CALL_FLG=2", "GWA.AC_DT=20261218",
			"TOT_ORD_AMT=1500", "TOT_RCV_AMT1=1500", "TOT_ORD_CNT=15" };

	@Test
	void rateOnSingleCall() throws Exception {
		feeRow("MERC_FEE_MOD=1", "FEE_CAL_BAS_FLG=0", "FEE_CAL_MTH=2", "FEE_RAT1=0.6");
		run("ComputeMerchFee", with(SINGLE, "ORD_AMT=1000", "RCV_AMT1=1000"));
		assertEquals("URM00000", msgCd());
		assertEquals("URM00000", body.getGrandChildValue("INP_DAT.MSG_CD"));
		// FEE_CAL_MTH 2 charges FEE_RAT1 per hundred: 1000 × 0.6 / 100 = 6.00, shown with two
		// decimals, and the same fee is reported for the received amount.
		assertEquals("6.00", out("ORD_FEE"));
		assertEquals("6.00", out("RCV_FEE1"));
		assertEquals("20261218", out("FEE_DT"));
	}

	@Test
	void rateOfTheGivenTransactionMode() throws Exception {
		feeRow("MERC_FEE_MOD=1", "FEE_CAL_BAS_FLG=0", "FEE_CAL_MTH=2", "FEE_RAT1=0.6");
		row("URMTMFEE", "MERC_ID=M1", "CAP_TYP=1", "TX_MOD=1", "FEE_TYP=01", "EFF_DT=20260101", "EXP_DT=99991231",
				"MERC_FEE_MOD=1", "FEE_CAL_BAS_FLG=0", "FEE_CAL_MTH=2", "FEE_RAT1=1.2");
		run("ComputeMerchFee", with(SINGLE, "TX_MOD=1", "ORD_AMT=1000", "RCV_AMT1=1000"));
		// The TX_MOD 1 row has rate 1.2, so 1000 gives 12; a result of 6 would mean the TX_MOD 0
		// row was used.
		assertFee("12");
	}

	@Test
	void amountsMustBalance() throws Exception {
		feeRow("MERC_FEE_MOD=1", "FEE_CAL_BAS_FLG=0", "FEE_CAL_MTH=2", "FEE_RAT1=0.6");
		run("ComputeMerchFee", with(SINGLE, "ORD_AMT=1000", "RCV_AMT1=900"));
		// ORD_AMT and RCV_AMT1 must be equal; 1000 against 900 is rejected with URM20201.
		assertEquals("URM20201", msgCd());
	}

	@Test
	void modeZeroChargesNothingAndFixedFeeIsFlat() throws Exception {
		feeRow("MERC_FEE_MOD=0", "FEE_CAL_BAS_FLG=0", "FEE_CAL_MTH=2", "FEE_RAT1=0.6");
		run("ComputeMerchFee", with(SINGLE, "ORD_AMT=1000", "RCV_AMT1=1000"));
		assertEquals("URM00000", msgCd());
		// Mode 0 yields the text "0" rather than 0.00, so this assertion compares strings exactly,
		// unlike assertFee, which compares numbers.
		assertEquals("0", out("ORD_FEE"));
		// The same row is switched to mode 1 with FEE_CAL_BAS_FLG 1, which charges FIX_FEE_AMT1
		// flat: 2.5 on 1000, whatever the rate.
		db.execUpdateBind("UPDATE URMTMFEE SET MERC_FEE_MOD = '1', FEE_CAL_BAS_FLG = '1', FIX_FEE_AMT1 = ?", new String[] { "2.5" });
		run("ComputeMerchFee", with(SINGLE, "ORD_AMT=1000", "RCV_AMT1=1000"));
		assertFee("2.5");
	}

	@Test
	void countTiersSplitFifteenOrdersSixAndNine() throws Exception {
		feeRow("MERC_FEE_MOD=3", "FEE_CAL_BAS_FLG=1", "FEE_LVL_FLG=1", "FEE_LVL_BAS_FLG=1", "FEE_CAL_MTH=1",
				"UP_REF1=1", "UP_REF2=10", "FIX_FEE_AMT1=1", "FIX_FEE_AMT2=10", "NEXT_FEE_DT=20261231", "FEE_PERD_UNIT=1");
		run("ComputeMerchFee", TOTAL);
		assertEquals("URM00000", msgCd());
		// Orders 1 to 9 fall in the tier starting at UP_REF1 1, at FIX_FEE_AMT1 1 each. Orders 10
		// to 15 fall in the tier starting at UP_REF2 10, at 10 each: 9 × 1 + 6 × 10 = 69.
		assertFee("69");
	}

	@Test
	void classPricingAppliesOneTierToWholeAmount() throws Exception {
		feeRow("MERC_FEE_MOD=1", "FEE_CAL_BAS_FLG=0", "FEE_LVL_FLG=0", "FEE_LVL_BAS_FLG=0", "FEE_CAL_MTH=2",
				"UP_REF1=0", "UP_REF2=500", "FEE_RAT1=1", "FEE_RAT2=0.5");
		run("ComputeMerchFee", with(SINGLE, "ORD_AMT=1000", "RCV_AMT1=1000"));
		// With FEE_LVL_FLG 0, 1000 is past UP_REF2 500, so the whole amount takes FEE_RAT2 0.5:
		// 1000 × 0.5 / 100 = 5, not a blend of the two tiers.
		assertFee("5");
	}

	@ParameterizedTest
	@CsvSource({
			"100, 1, 0, , 1", // raised to the minimum
			"1000, 0, 5, , 5", // cut to the maximum
			"3, 5, 0, 0, 3" }) // settlement mode 0: never above the amount
	void minMaxAndSettlementCap(String amt, String min, String max, String stlMod, String fee) throws Exception {
		// The base fee is 0.6 per hundred. On 100 that gives 0.60, raised to the minimum 1, and on
		// 1000 it gives 6.00, cut to the maximum 5; a bound of 0 is not applied. With STL_MOD 0,
		// the minimum 5 raised on an amount of 3 is cut back to the amount, 3.
		feeRow("MERC_FEE_MOD=1", "FEE_CAL_BAS_FLG=0", "FEE_CAL_MTH=2", "FEE_RAT1=0.6", "MIN_FEE_AMT=" + min,
				"MAX_FEE_AMT=" + max);
		// An empty CSV cell is null, so it becomes an empty STL_MOD rather than the text "null".
		run("ComputeMerchFee", with(SINGLE, "ORD_AMT=" + amt, "RCV_AMT1=" + amt, "STL_MOD=" + (stlMod == null ? "" : stlMod)));
		assertFee(fee);
	}

	@Test
	void totalCallOnPerTransactionModeStoresNothing() throws Exception {
		feeRow("MERC_FEE_MOD=2", "FEE_CAL_BAS_FLG=0", "FEE_CAL_MTH=2", "FEE_RAT1=0.6", "NEXT_FEE_DT=20261130",
				"FEE_PERD_UNIT=1", "FEE_PERD_NUM=1");
		run("ComputeMerchFee", TOTAL);
		// Mode 2 rejects a TOTAL call with URM20044, and NEXT_FEE_DT stays 20261130, so nothing is
		// written on that path.
		assertEquals("URM20044", msgCd());
		assertEquals("20261130", rows("SELECT NEXT_FEE_DT FROM URMTMFEE").get(0).get("NEXT_FEE_DT"));
	}

	@Test
	void amountLevelsOnAnUnknownLevelBasis() throws Exception {
		feeRow("MERC_FEE_MOD=3", "FEE_CAL_BAS_FLG=0", "FEE_LVL_FLG=1", "FEE_LVL_BAS_FLG=2", "FEE_CAL_MTH=2",
				"FEE_RAT1=0.6", "NEXT_FEE_DT=20261231", "FEE_PERD_UNIT=1");
		run("ComputeMerchFee", TOTAL);
		// The error code goes to both GWA.MSG_CD and INP_DAT.MSG_CD.
		assertEquals("URM20206", msgCd());
		assertEquals("URM20206", body.getGrandChildValue("INP_DAT.MSG_CD"));
	}

	@Test
	void modeTwoStoresNextFeeDate() throws Exception {
		feeRow("MERC_FEE_MOD=2", "FEE_CAL_BAS_FLG=0", "FEE_CAL_MTH=2", "FEE_RAT1=0.6", "NEXT_FEE_DT=20261130",
				"FEE_PERD_UNIT=1", "FEE_PERD_NUM=1");
		run("ComputeMerchFee", with(SINGLE, "ORD_AMT=1000", "RCV_AMT1=1000"));
		assertEquals("URM00000", msgCd());
		// Mode 2, with 20261130 passed and a one-month period, gives the month end 20261231 as
		// FEE_DT and stores it in the row.
		assertEquals("20261231", out("FEE_DT"));
		assertEquals("20261231", rows("SELECT NEXT_FEE_DT FROM URMTMFEE").get(0).get("NEXT_FEE_DT"));
		// With NEXT_FEE_DT cleared, FEE_DT falls back to AC_DT 20261218, while the stored date
		// still becomes 20261231.
		db.execUpdateBind("UPDATE URMTMFEE SET NEXT_FEE_DT = NULL", new String[0]);
		run("ComputeMerchFee", with(SINGLE, "ORD_AMT=1000", "RCV_AMT1=1000"));
		assertEquals("URM00000", msgCd());
		assertEquals("20261218", out("FEE_DT"));
		assertEquals("20261231", rows("SELECT NEXT_FEE_DT FROM URMTMFEE").get(0).get("NEXT_FEE_DT"));
	}

	@Test
	void missingInput() throws Exception {
		// With no pairs at all, the result is URM20200 in both GWA and INP_DAT. The second run
		// omits TX_MOD, FEE_TYP and the amounts and still gets URM20200.
		run("ComputeMerchFee");
		assertEquals("URM20200", msgCd());
		assertEquals("URM20200", body.getGrandChildValue("INP_DAT.MSG_CD"));
		run("ComputeMerchFee", "MERC_ID=M1", "CAP_TYP=1", "TOT_CALL_FLG=1");
		assertEquals("URM20200", msgCd());
	}

	void feeRow(String... pairs) throws Exception {
		String[] key = { "MERC_ID=M1", "CAP_TYP=1", "TX_MOD=0", "FEE_TYP=01", "EFF_DT=20260101", "EXP_DT=99991231" };
		row("URMTMFEE", with(key, pairs));
	}

	void assertFee(String fee) {
		// compareTo ignores scale, so "2.5" matches "2.50" and "5" matches "5.00", and the actual
		// fee is given as the failure message. The received fee must then equal the order fee as
		// text.
		assertEquals(0, new BigDecimal(fee).compareTo(new BigDecimal(out("ORD_FEE"))), out("ORD_FEE"));
		assertEquals(out("ORD_FEE"), out("RCV_FEE1"));
	}
}
