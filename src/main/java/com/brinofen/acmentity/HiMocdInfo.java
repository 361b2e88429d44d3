package com.brinofen.acmentity;

/**
 * A row of URMTMOCD: a merchant's province and corporation.
 */
public class HiMocdInfo {
	private String MERC_ID;

	public String getMERC_ID() {
		return MERC_ID;
	}

	public void setMERC_ID(String MERC_ID) {
		this.MERC_ID = MERC_ID;
	}
}
