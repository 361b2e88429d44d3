/*
 * Carries one journal record as 18 String fields with plain getters and setters: there is no
 * parsing and no default, and each field is null until its setter runs. AC_DT, SYS_DT, SYS_TM and
 * JRN_SEQ stay text, so any arithmetic or ordering on them happens in the caller.
 */
package com.brinofen.acmentity;

/**
 * A row of URMTICGL: the journal record of a transaction.
 */
public class HiIcglInfo {
	/**
	 * AC_DT has the same name as GWA.AC_DT, which the components in the tests take as an
	 * eight-digit day such as 20261218.
	 */
	private String AC_DT;
	private String JRN_NO;
	/**
	 * JRN_SEQ is a String, so sequence numbers compare as text: "10" sorts before "9" unless all
	 * values are zero-padded to one width.
	 */
	private String JRN_SEQ;
	private String BUS_ACP_CNL;
	private String SYS_ACS_CNL;
	private String BUS_TYP;
	private String TX_TYP;
	private String TX_CD;
	private String ORG_ID;
	private String PRPH_SYS_JRN;
	private String BUY_SAL_ATTR;
	private String PSN_CRP_FLG;
	private String SYS_DT;
	private String SYS_TM;
	/**
	 * USR_NO, USR_PROV and USR_CITY have the same names as fields of HiPinfInfo, and USR_NO is
	 * also a field of HiAgriInfo and HiOperInfo. They are copies with no link between the objects,
	 * so changing one instance leaves the others unchanged.
	 */
	private String USR_NO;
	private String USR_OPR_NO;
	private String USR_PROV;
	private String USR_CITY;

	public String getAC_DT() {
		return AC_DT;
	}

	public void setAC_DT(String AC_DT) {
		this.AC_DT = AC_DT;
	}

	public String getJRN_NO() {
		return JRN_NO;
	}

	public void setJRN_NO(String JRN_NO) {
		this.JRN_NO = JRN_NO;
	}

	public String getJRN_SEQ() {
		return JRN_SEQ;
	}

	public void setJRN_SEQ(String JRN_SEQ) {
		this.JRN_SEQ = JRN_SEQ;
	}

	public String getBUS_ACP_CNL() {
		return BUS_ACP_CNL;
	}

	public void setBUS_ACP_CNL(String BUS_ACP_CNL) {
		this.BUS_ACP_CNL = BUS_ACP_CNL;
	}

	public String getSYS_ACS_CNL() {
		return SYS_ACS_CNL;
	}

	public void setSYS_ACS_CNL(String SYS_ACS_CNL) {
		this.SYS_ACS_CNL = SYS_ACS_CNL;
	}

	public String getBUS_TYP() {
		return BUS_TYP;
	}

	public void setBUS_TYP(String BUS_TYP) {
		this.BUS_TYP = BUS_TYP;
	}

	public String getTX_TYP() {
		return TX_TYP;
	}

	public void setTX_TYP(String TX_TYP) {
		this.TX_TYP = TX_TYP;
	}

	public String getTX_CD() {
		return TX_CD;
	}

	public void setTX_CD(String TX_CD) {
		this.TX_CD = TX_CD;
	}

	public String getORG_ID() {
		return ORG_ID;
	}

	public void setORG_ID(String ORG_ID) {
		this.ORG_ID = ORG_ID;
	}

	public String getPRPH_SYS_JRN() {
		return PRPH_SYS_JRN;
	}

	public void setPRPH_SYS_JRN(String PRPH_SYS_JRN) {
		this.PRPH_SYS_JRN = PRPH_SYS_JRN;
	}

	public String getBUY_SAL_ATTR() {
		return BUY_SAL_ATTR;
	}

	public void setBUY_SAL_ATTR(String BUY_SAL_ATTR) {
		this.BUY_SAL_ATTR = BUY_SAL_ATTR;
	}

	public String getPSN_CRP_FLG() {
		return PSN_CRP_FLG;
	}

	public void setPSN_CRP_FLG(String PSN_CRP_FLG) {
		this.PSN_CRP_FLG = PSN_CRP_FLG;
	}

	public String getSYS_DT() {
		return SYS_DT;
	}

	public void setSYS_DT(String SYS_DT) {
		this.SYS_DT = SYS_DT;
	}

	public String getSYS_TM() {
		return SYS_TM;
	}

	public void setSYS_TM(String SYS_TM) {
		this.SYS_TM = SYS_TM;
	}

	public String getUSR_NO() {
		return USR_NO;
	}

	public void setUSR_NO(String USR_NO) {
		this.USR_NO = USR_NO;
	}

	public String getUSR_OPR_NO() {
		return USR_OPR_NO;
	}

	public void setUSR_OPR_NO(String USR_OPR_NO) {
		this.USR_OPR_NO = USR_OPR_NO;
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
}
