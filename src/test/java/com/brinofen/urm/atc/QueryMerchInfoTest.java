/*
 * Checks QueryMerchInfo following CLR_MERC from merchant to merchant until one names itself. It
 * expects the clearing fields of that last merchant, together with the corporation of the merchant
 * asked for. Outcome codes are expected both as the message code and in INP_DAT.MSG_CD.
 */
package com.brinofen.urm.atc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class QueryMerchInfoTest extends AtcTestBase {

	@Test
	void walksClearingChainOfThreeMerchants() throws Exception {
		row("URMTMINF", "MERC_ID=M1", "CLR_MERC=M2", "CLR_AC=AC1", "CLR_AC_TYP=1");
		row("URMTMINF", "MERC_ID=M2", "CLR_MERC=M3", "CLR_AC=AC2", "CLR_AC_TYP=1");
		// M3 names itself as clearing merchant, which ends the walk; its AC3 and type 2 must come
		// back, not M1's values.
		row("URMTMINF", "MERC_ID=M3", "CLR_MERC=M3", "CLR_AC=AC3", "CLR_AC_TYP=2");
		row("URMTMOCD", "MERC_ID=M1", "MERC_PROV=11", "MERC_CORP_ID=CORP1");
		run("QueryMerchInfo", "MERC_ID=M1");
		assertEquals("URM00000", msgCd());
		assertEquals("URM00000", body.getGrandChildValue("INP_DAT.MSG_CD"));
		assertEquals("M1", out("MERC_ID"));
		assertEquals("M3", out("CLR_MERC"));
		assertEquals("AC3", out("CLR_AC"));
		assertEquals("2", out("CLR_AC_TYP"));
		assertEquals("CORP1", out("MERC_CORP_ID"));
	}

	@Test
	void brokenChainFailsWholeQuery() throws Exception {
		// M9 has no row, so the walk cannot finish, and the whole query is expected to fail with
		// URM20085.
		row("URMTMINF", "MERC_ID=M1", "CLR_MERC=M9");
		run("QueryMerchInfo", "MERC_ID=M1");
		assertEquals("URM20085", msgCd());
	}

	@Test
	void noInputNode() throws Exception {
		run("QueryMerchInfo");
		assertEquals("URM20200", msgCd());
		// Even with no input fields, the code is expected under INP_DAT as well.
		assertEquals("URM20200", body.getGrandChildValue("INP_DAT.MSG_CD"));
	}
}
