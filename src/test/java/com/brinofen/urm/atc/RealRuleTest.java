/*
 * Checks the rules RealRule applies to a name, an ID type and an ID number. For type 00, an
 * 18-digit number must pass the check digit, while 15 digits are accepted. Type 05 accepts the H
 * number but not the A one, and a missing ID number fails.
 */
package com.brinofen.urm.atc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class RealRuleTest extends AtcTestBase {

	@Test
	void acceptsValidEighteenDigitId() throws Exception {
		run("RealRule", "USR_NAME=张三", "ID_TYP=00", "ID_NO=11010519491231002X");
		assertEquals("URM00000", msgCd());
	}

	@ParameterizedTest
	@CsvSource({
			"张三, 00, 110105194912310021, URM20002", // wrong check digit
			"张三, 00, 110105491231002, URM00000", // 15 digits
			"张三, 99, , URM20002", // no ID_NO
			"张三, 05, H1234567, URM00000",
			"张三, 05, A1234567, URM20002",
			"张三, 05, , URM20002", // type 05 without ID_NO
			"Tom, 01, 123, URM20014",
			"张三, 10, 123, URM20034" })
	void rules(String name, String type, String idNo, String code) throws Exception {
		// JUnit turns an empty CSV column into null, so the ID_NO pair is left out rather than
		// sent empty.
		if (idNo == null) {
			run("RealRule", "USR_NAME=" + name, "ID_TYP=" + type);
		} else {
			run("RealRule", "USR_NAME=" + name, "ID_TYP=" + type, "ID_NO=" + idNo);
		}
		assertEquals(code, msgCd());
	}

	@Test
	void noInputNode() throws Exception {
		run("RealRule");
		assertEquals("URM20200", msgCd());
	}
}
