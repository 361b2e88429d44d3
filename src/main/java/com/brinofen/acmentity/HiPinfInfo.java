/*
 * Holds one user profile as 13 String fields with plain getters and setters, each null until set
 * and never checked or trimmed here.
 */
package com.brinofen.acmentity;

/**
 * A row of URMTPINF: a user's profile.
 */
public class HiPinfInfo {
	private String USR_NO;
	private String MBL_NO;
	private String USR_STS;
	private String REG_DT;
	private String MAIN_AC;
	/**
	 * USR_PROV and USR_CITY have the same names as fields of HiIcglInfo. USR_CITY_NM is stored
	 * apart from USR_CITY, so the two can disagree unless the caller sets both.
	 */
	private String USR_PROV;
	private String USR_CITY;
	private String USR_CITY_NM;
	/**
	 * REAL_NM_FLG is stored independently of CUS_NM, ID_TYP and ID_NO; nothing here requires those
	 * three to be filled when the flag is set.
	 */
	private String REAL_NM_FLG;
	private String CUS_NM;
	private String ID_TYP;
	/**
	 * ID_NO is a String, so leading zeros and letters are kept; a numeric type would lose or
	 * reject them.
	 */
	private String ID_NO;
	private String USR_IMSI;

	public String getUSR_NO() {
		return USR_NO;
	}

	public void setUSR_NO(String USR_NO) {
		this.USR_NO = USR_NO;
	}

	public String getMBL_NO() {
		return MBL_NO;
	}

	public void setMBL_NO(String MBL_NO) {
		this.MBL_NO = MBL_NO;
	}

	public String getUSR_STS() {
		return USR_STS;
	}

	public void setUSR_STS(String USR_STS) {
		this.USR_STS = USR_STS;
	}

	public String getREG_DT() {
		return REG_DT;
	}

	public void setREG_DT(String REG_DT) {
		this.REG_DT = REG_DT;
	}

	public String getMAIN_AC() {
		return MAIN_AC;
	}

	public void setMAIN_AC(String MAIN_AC) {
		this.MAIN_AC = MAIN_AC;
	}

	public String getUSR_PROV() {
		return USR_PROV;
	}

	public void setUSR_PROV(String USR_PROV) {
		this.USR_PROV = USR_PROV;
	}

	public String getUSR_CITY() {
		return USR_CITY;
	}

	public void setUSR_CITY(String USR_CITY) {
		this.USR_CITY = USR_CITY;
	}

	public String getUSR_CITY_NM() {
		return USR_CITY_NM;
	}

	public void setUSR_CITY_NM(String USR_CITY_NM) {
		this.USR_CITY_NM = USR_CITY_NM;
	}

	public String getREAL_NM_FLG() {
		return REAL_NM_FLG;
	}

	public void setREAL_NM_FLG(String REAL_NM_FLG) {
		this.REAL_NM_FLG = REAL_NM_FLG;
	}

	public String getCUS_NM() {
		return CUS_NM;
	}

	public void setCUS_NM(String CUS_NM) {
		this.CUS_NM = CUS_NM;
	}

	public String getID_TYP() {
		return ID_TYP;
	}

	public void setID_TYP(String ID_TYP) {
		this.ID_TYP = ID_TYP;
	}

	public String getID_NO() {
		return ID_NO;
	}

	public void setID_NO(String ID_NO) {
		this.ID_NO = ID_NO;
	}

	public String getUSR_IMSI() {
		return USR_IMSI;
	}

	public void setUSR_IMSI(String USR_IMSI) {
		this.USR_IMSI = USR_IMSI;
	}
}
