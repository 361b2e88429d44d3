/*
 * Checks QryPersonInfo against one operator row and its extra-field rows. A user is looked up by
 * mobile or by login ID. The extra fields are expected back numbered from 1 as FLD_ID_n, FLD_NM_n
 * and FLD_CTT_n, in the order the rows were stored, with nothing after the last one.
 */
package com.brinofen.urm.atc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class QryPersonInfoTest extends AtcTestBase {

	@BeforeEach
	void userWithTwoFields() throws Exception {
		// USR_OPR_ID holds the number that the tests match MBL_NO against and expect back as
		// MBL_NO.
		row("URMTOPER", "USR_NO=U1", "USR_OPR_ID=13800000001", "USR_OPR_LOG_ID=zhangsan");
		row("URMTPADI", "USR_NO=U1", "FLD_ID=EMAIL", "FLD_NM=电子邮箱", "FLD_CTT=zs@example.com");
		row("URMTPADI", "USR_NO=U1", "FLD_ID=ADDR", "FLD_NM=地址", "FLD_CTT=北京市");
	}

	@Test
	void returnsNumberedFieldsByMobile() throws Exception {
		run("QryPersonInfo", "MBL_NO=13800000001");
		assertEquals("URM00000", msgCd());
		assertEquals("zhangsan", out("USR_OPR_LOG_ID"));
		assertEquals("EMAIL", out("FLD_ID_1"));
		assertEquals("电子邮箱", out("FLD_NM_1"));
		assertEquals("zs@example.com", out("FLD_CTT_1"));
		assertEquals("ADDR", out("FLD_ID_2"));
		assertEquals("北京市", out("FLD_CTT_2"));
		// Two fields were stored, so index 3 must be absent and the numbering must stop at the
		// field count.
		assertNull(out("FLD_ID_3"));
	}

	@Test
	void findsByLoginIdAndGivesMobile() throws Exception {
		run("QryPersonInfo", "USR_OPR_LOG_ID=zhangsan");
		assertEquals("13800000001", out("MBL_NO"));
		assertEquals("ADDR", out("FLD_ID_2"));
	}

	@Test
	void userWithoutFields() throws Exception {
		row("URMTOPER", "USR_NO=U2", "USR_OPR_ID=13800000002", "USR_OPR_LOG_ID=lisi");
		run("QryPersonInfo", "MBL_NO=13800000002");
		assertEquals("URM00000", msgCd());
		assertEquals("lisi", out("USR_OPR_LOG_ID"));
		assertNull(out("FLD_ID_1"));
	}

	@Test
	void neitherKeyGiven() throws Exception {
		// A lone space counts as no key, the same as leaving out both MBL_NO and USR_OPR_LOG_ID,
		// and is expected to give URM20200.
		run("QryPersonInfo", "MBL_NO= ");
		assertEquals("URM20200", msgCd());
	}
}
