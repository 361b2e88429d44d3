/*
 * Holds four String fields with plain accessors and no checks, so each reads null until set.
 * CLR_AC_TYP is not tied to any list of values here. MERC_ID is also the key field name of
 * HiMfeeInfo.
 */
package com.brinofen.acmentity;

/**
 * A row of URMTMINF: a merchant and its clearing merchant and account.
 */
public class HiMinfInfo {
	private String MERC_ID;
	private String CLR_MERC;
	private String CLR_AC;
	private String CLR_AC_TYP;

	public String getMERC_ID() {
		return MERC_ID;
	}

	public void setMERC_ID(String MERC_ID) {
		this.MERC_ID = MERC_ID;
	}

	public String getCLR_MERC() {
		return CLR_MERC;
	}

	public void setCLR_MERC(String CLR_MERC) {
		this.CLR_MERC = CLR_MERC;
	}

	public String getCLR_AC() {
		return CLR_AC;
	}

	public void setCLR_AC(String CLR_AC) {
		this.CLR_AC = CLR_AC;
	}

	public String getCLR_AC_TYP() {
		return CLR_AC_TYP;
	}

	public void setCLR_AC_TYP(String CLR_AC_TYP) {
		this.CLR_AC_TYP = CLR_AC_TYP;
	}
}
