/*
 * Checks that QueryMerchCorp returns the merchant whose province and corporation ID both match. It
 * also checks the codes for a missing province (URM20200) and for a pair with no row (URM20085).
 */
package com.brinofen.urm.atc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class QueryMerchCorpTest extends AtcTestBase {

	@Test
	void givesMerchantOfProvinceAndCorporation() throws Exception {
		row("URMTMOCD", "MERC_ID=M1", "MERC_PROV=11", "MERC_CORP_ID=CORP1");
		// Same corporation in a second province, so a match on MERC_CORP_ID alone would not pick
		// out M2.
		row("URMTMOCD", "MERC_ID=M2", "MERC_PROV=12", "MERC_CORP_ID=CORP1");
		run("QueryMerchCorp", "MERC_PROV=12", "MERC_CORP_ID=CORP1");
		assertEquals("URM00000", msgCd());
		assertEquals("M2", out("MERC_ID"));
	}

	@Test
	void missingProvinceOrUnknownPair() throws Exception {
		run("QueryMerchCorp", "MERC_CORP_ID=CORP1");
		assertEquals("URM20200", msgCd());
		run("QueryMerchCorp", "MERC_PROV=11", "MERC_CORP_ID=CORP9");
		assertEquals("URM20085", msgCd());
	}
}
