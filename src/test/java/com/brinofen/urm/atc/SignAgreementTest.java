/*
 * Checks SignAgreement, which writes one agreement row and one journal row for an active user
 * whose agreement type is listed under public code type AGRDF. The setup stores active U1,
 * inactive U2 and type 01. AGREEMENT is a full valid request, GWA pairs included, and each failing
 * test changes one field of it through with.
 */
package com.brinofen.urm.atc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SignAgreementTest extends AtcTestBase {
	/**
	 * GWA.JRN_NO, GWA.CUR_AC_DT and GWA.TX_CD are expected to reappear as the agreement's UPD_JRN
	 * and the journal's AC_DT and TX_CD.
	 */
	static final String[] AGREEMENT = { "USR_NO=U1", "AGR_TYP=01", "AGR_CLS=1", "AGR_STS=0", "USR_AGR_PTY=1",
			"AGR_OPP_TYP=1", "AGR_OPP_ID=OPP1", "EFF_DT=20261218", "AGR_BUY_SAL_FLG=1", "PSN_CRP_FLG=0",
			"AGR_MBL=13800000001", "SIGN_PROV=11", "GWA.JRN_NO=J1", "GWA.CUR_AC_DT=20261218", "GWA.TX_CD=T01" };

	@BeforeEach
	void activeUserAndAgreementType() throws Exception {
		row("URMTPINF", "USR_NO=U1", "USR_STS=0");
		row("URMTPINF", "USR_NO=U2", "USR_STS=1");
		row("CMMTPUBC", "PUB_CD_TYP=AGRDF", "PUB_CD_VAL=01");
	}

	@Test
	void writesAgreementAndJournalAndReturnsNumber() throws Exception {
		run("SignAgreement", AGREEMENT);
		assertEquals("URM00000", msgCd());
		String agrNo = out("AGR_NO");
		List<Map<String, String>> agreements = rows("SELECT * FROM URMTAGRI");
		assertEquals(1, agreements.size());
		assertEquals(agrNo, agreements.get(0).get("AGR_NO"));
		assertEquals("U1", agreements.get(0).get("USR_NO"));
		// No EXP_DT is sent, so 99991231 is the value the component fills in.
		assertEquals("99991231", agreements.get(0).get("EXP_DT"));
		assertEquals("J1", agreements.get(0).get("UPD_JRN"));
		List<Map<String, String>> journal = rows("SELECT * FROM URMTICGL");
		assertEquals(1, journal.size());
		assertEquals("20261218", journal.get(0).get("AC_DT"));
		assertEquals("T01", journal.get(0).get("TX_CD"));
		// The journal's USR_OPR_NO is expected from AGR_OPP_ID, and BUY_SAL_ATTR from
		// AGR_BUY_SAL_FLG.
		assertEquals("OPP1", journal.get(0).get("USR_OPR_NO"));
		assertEquals("1", journal.get(0).get("BUY_SAL_ATTR"));
		// A second, identical request must get a new agreement number.
		run("SignAgreement", AGREEMENT);
		assertTrue(!agrNo.equals(out("AGR_NO")));
	}

	@Test
	void inactiveUserCannotSign() throws Exception {
		run("SignAgreement", with(AGREEMENT, "USR_NO=U2"));
		assertEquals("URM20006", msgCd());
		assertEquals(0, rows("SELECT * FROM URMTAGRI").size());
	}

	@Test
	void agreementTypeMissingFromPublicCodes() throws Exception {
		run("SignAgreement", with(AGREEMENT, "AGR_TYP=99"));
		// The failure comes from the public code lookup, so any CMM code except CMM00000 is
		// accepted.
		assertTrue(msgCd().startsWith("CMM") && !msgCd().equals("CMM00000"));
		assertEquals(0, rows("SELECT * FROM URMTAGRI").size());
	}

	@Test
	void personWithoutAgreementMobile() throws Exception {
		run("SignAgreement", with(AGREEMENT, "AGR_MBL="));
		// An empty AGR_MBL is expected to make execute itself return -1 as well as set URM20200.
		assertEquals(-1, ret);
		assertEquals("URM20200", msgCd());
	}

	@Test
	void blankUserNumber() throws Exception {
		run("SignAgreement", with(AGREEMENT, "USR_NO= "));
		assertEquals("URM20200", msgCd());
	}
}
