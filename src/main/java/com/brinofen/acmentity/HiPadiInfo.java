package com.brinofen.acmentity;

/**
 * A row of URMTPADI: one extension field of a user.
 */
public class HiPadiInfo {
	private String FLD_ID;
	private String FLD_NM;
	private String FLD_CTT;

	public String getFLD_ID() {
		return FLD_ID;
	}

	public void setFLD_ID(String FLD_ID) {
		this.FLD_ID = FLD_ID;
	}

	public String getFLD_NM() {
		return FLD_NM;
	}

	public void setFLD_NM(String FLD_NM) {
		this.FLD_NM = FLD_NM;
	}

	public String getFLD_CTT() {
		return FLD_CTT;
	}

	public void setFLD_CTT(String FLD_CTT) {
		this.FLD_CTT = FLD_CTT;
	}
}
