/*
 * Checks QueryUser, which looks a user up by mobile and merges the profile with the sub-account
 * and login ID. The output renames REG_DT to OPN_DT and MAIN_AC to AC_NO.
 */
package com.brinofen.urm.atc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class QueryUserTest extends AtcTestBase {

	@Test
	void returnsProfileWithSubAccountAndLoginId() throws Exception {
		row("URMTPINF", "USR_NO=U1", "MBL_NO=13800000001", "USR_STS=0", "REG_DT=20260105", "MAIN_AC=AC1", "CUS_NM=张三");
		row("ACMTSBBL", "USR_NO=U1", "SUB_AC=SUB1");
		row("URMTOPER", "USR_NO=U1", "USR_OPR_LOG_ID=zhangsan");
		run("QueryUser", "MBL_NO=13800000001");
		assertEquals("URM00000", msgCd());
		assertEquals("U1", out("USR_NO"));
		assertEquals("张三", out("CUS_NM"));
		assertEquals("SUB1", out("SUB_AC"));
		assertEquals("zhangsan", out("USR_OPR_LOG_ID"));
		assertEquals("20260105", out("OPN_DT"));
		assertEquals("AC1", out("AC_NO"));
		assertEquals("0", out("USR_STS"));
	}

	@Test
	void missingOrUnknownMobile() throws Exception {
		run("QueryUser", "MBL_NO= ");
		assertEquals("URM20200", msgCd());
		run("QueryUser", "MBL_NO=13900000000");
		assertEquals("URM20012", msgCd());
		// This user has a profile row but no sub-account or operator row, and is still expected to
		// fail with URM20012.
		row("URMTPINF", "USR_NO=U2", "MBL_NO=13800000002", "USR_STS=0");
		run("QueryUser", "MBL_NO=13800000002");
		assertEquals("URM20012", msgCd());
	}
}
