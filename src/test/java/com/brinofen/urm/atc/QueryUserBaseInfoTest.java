/*
 * Checks QueryUserBaseInfo, which joins a user's profile row with an operator row and can be keyed
 * by user number, login ID or mobile. Two users are stored before every test. The tests pin down
 * which key wins, that only operator rows of type 0 count, and that blank keys give URM20200.
 */
package com.brinofen.urm.atc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class QueryUserBaseInfoTest extends AtcTestBase {

	@BeforeEach
	void twoUsers() throws Exception {
		row("URMTPINF", "USR_NO=U1", "MBL_NO=13800000001", "CUS_NM=张三", "USR_PROV=11");
		row("URMTOPER", "USR_NO=U1", "USR_OPR_ID=13800000001", "USR_OPR_LOG_ID=zhangsan", "USR_OPR_TYP=0");
		row("URMTPINF", "USR_NO=U2", "MBL_NO=13800000002", "CUS_NM=李四");
		row("URMTOPER", "USR_NO=U2", "USR_OPR_ID=13800000002", "USR_OPR_LOG_ID=lisi", "USR_OPR_TYP=0");
	}

	@Test
	void findsByUserNumber() throws Exception {
		run("QueryUserBaseInfo", "USR_NO=U1");
		assertEquals("URM00000", msgCd());
		assertEquals("13800000001", out("MBL_NO"));
		assertEquals("zhangsan", out("USR_OPR_LOG_ID"));
		assertEquals("张三", out("CUS_NM"));
		assertEquals("11", out("USR_PROV"));
	}

	@Test
	void userNumberBeatsAliasAndAliasBeatsMobile() throws Exception {
		// Each key points at a different user, so the returned USR_NO shows which key won. USR_NO
		// beats both others and gives U1; the login ID beats U1's mobile and gives U2.
		run("QueryUserBaseInfo", "USR_NO=U1", "USR_OPR_LOG_ID=lisi", "MBL_NO=13800000002");
		assertEquals("U1", out("USR_NO"));
		run("QueryUserBaseInfo", "USR_OPR_LOG_ID=lisi", "MBL_NO=13800000001");
		assertEquals("U2", out("USR_NO"));
		// Mobile alone resolves U2 and brings its login ID lisi from the operator row.
		run("QueryUserBaseInfo", "MBL_NO=13800000002");
		assertEquals("URM00000", msgCd());
		assertEquals("lisi", out("USR_OPR_LOG_ID"));
	}

	@Test
	void onlyOperatorRowsOfTypeZeroCount() throws Exception {
		row("URMTPINF", "USR_NO=U3", "MBL_NO=13800000003");
		// U3's only operator row is of type 1, so URM20012 is expected although U3's profile row
		// exists.
		row("URMTOPER", "USR_NO=U3", "USR_OPR_LOG_ID=wangwu", "USR_OPR_TYP=1");
		run("QueryUserBaseInfo", "USR_NO=U3");
		assertEquals("URM20012", msgCd());
	}

	@Test
	void noKeyGiven() throws Exception {
		// An empty value and a lone space both count as absent.
		run("QueryUserBaseInfo", "MBL_NO=", "USR_NO= ");
		assertEquals("URM20200", msgCd());
	}
}
