/*
 * Holds one agreement record as 29 String fields, each with a plain getter and setter that do no
 * checks, so every field reads null until set and any value, including null, is stored as given.
 * The class has only the implicit no-argument constructor and inherits identity equality from
 * Object, so two instances holding the same values are not equal. Each accessor keeps the field's
 * upper-case name, so java.beans introspection reports a property spelled exactly like the field,
 * for example AGR_NO from getAGR_NO. Renaming an accessor therefore renames that property.
 */
package com.brinofen.acmentity;

/**
 * A row of URMTAGRI: a signed agreement.
 */
public class HiAgriInfo {
	/**
	 * AGR_NO is the same name under which GenerateAgreementNo returns a number drawn from the
	 * sequence CMMSAGRNO; nothing here checks that a value is unique or well formed.
	 */
	private String AGR_NO;
	/**
	 * USR_NO is also a field of HiPinfInfo, HiOperInfo and HiIcglInfo.
	 */
	private String USR_NO;
	private String AGR_TYP;
	private String AGR_CLS;
	private String AGR_STS;
	private String USR_AGR_PTY;
	private String AGR_OPP_TYP;
	private String AGR_OPP_ID;
	private String AGR_OPP_REF;
	/**
	 * AGR_OPP_INF1 to AGR_OPP_INF6 are six separate slots, not a collection. Adding a seventh
	 * needs a new field, getter and setter, and code that handles all of them must name each one.
	 */
	private String AGR_OPP_INF1;
	private String AGR_OPP_INF2;
	private String AGR_OPP_INF3;
	private String AGR_OPP_INF4;
	private String AGR_OPP_INF5;
	private String AGR_OPP_INF6;
	/**
	 * AGR_OPP_TYP2, AGR_OPP_ID2 and AGR_OPP_REF2 repeat the trio AGR_OPP_TYP, AGR_OPP_ID and
	 * AGR_OPP_REF as a second set; each is held on its own, and no rule here ties the two sets
	 * together.
	 */
	private String AGR_OPP_TYP2;
	private String AGR_OPP_ID2;
	private String AGR_OPP_REF2;
	private String AGR_BUY_SAL_FLG;
	/**
	 * PSN_CRP_FLG has the same name as a field of HiIcglInfo; no set of allowed values is enforced
	 * here.
	 */
	private String PSN_CRP_FLG;
	private String AGR_MBL;
	private String AGR_MERC;
	/**
	 * EFF_DT, EXP_DT and SIGN_DT are Strings, so nothing here checks that EFF_DT comes before
	 * EXP_DT. Comparing them as text orders them correctly only when all use one fixed-width form,
	 * such as the eight-digit dates in the tests.
	 */
	private String EFF_DT;
	private String EXP_DT;
	private String SIGN_DT;
	private String SIGN_PROV;
	private String SIGN_CITY;
	private String SIGN_DEPT;
	private String UPD_JRN;

	public String getAGR_NO() {
		return AGR_NO;
	}

	public void setAGR_NO(String AGR_NO) {
		this.AGR_NO = AGR_NO;
	}

	public String getUSR_NO() {
		return USR_NO;
	}

	public void setUSR_NO(String USR_NO) {
		this.USR_NO = USR_NO;
	}

	public String getAGR_TYP() {
		return AGR_TYP;
	}

	public void setAGR_TYP(String AGR_TYP) {
		this.AGR_TYP = AGR_TYP;
	}

	public String getAGR_CLS() {
		return AGR_CLS;
	}

	public void setAGR_CLS(String AGR_CLS) {
		this.AGR_CLS = AGR_CLS;
	}

	public String getAGR_STS() {
		return AGR_STS;
	}

	public void setAGR_STS(String AGR_STS) {
		this.AGR_STS = AGR_STS;
	}

	public String getUSR_AGR_PTY() {
		return USR_AGR_PTY;
	}

	public void setUSR_AGR_PTY(String USR_AGR_PTY) {
		this.USR_AGR_PTY = USR_AGR_PTY;
	}

	public String getAGR_OPP_TYP() {
		return AGR_OPP_TYP;
	}

	public void setAGR_OPP_TYP(String AGR_OPP_TYP) {
		this.AGR_OPP_TYP = AGR_OPP_TYP;
	}

	public String getAGR_OPP_ID() {
		return AGR_OPP_ID;
	}

	public void setAGR_OPP_ID(String AGR_OPP_ID) {
		this.AGR_OPP_ID = AGR_OPP_ID;
	}

	public String getAGR_OPP_REF() {
		return AGR_OPP_REF;
	}

	public void setAGR_OPP_REF(String AGR_OPP_REF) {
		this.AGR_OPP_REF = AGR_OPP_REF;
	}

	public String getAGR_OPP_INF1() {
		return AGR_OPP_INF1;
	}

	public void setAGR_OPP_INF1(String AGR_OPP_INF1) {
		this.AGR_OPP_INF1 = AGR_OPP_INF1;
	}

	public String getAGR_OPP_INF2() {
		return AGR_OPP_INF2;
	}

	public void setAGR_OPP_INF2(String AGR_OPP_INF2) {
		this.AGR_OPP_INF2 = AGR_OPP_INF2;
	}

	public String getAGR_OPP_INF3() {
		return AGR_OPP_INF3;
	}

	public void setAGR_OPP_INF3(String AGR_OPP_INF3) {
		this.AGR_OPP_INF3 = AGR_OPP_INF3;
	}

	public String getAGR_OPP_INF4() {
		return AGR_OPP_INF4;
	}

	public void setAGR_OPP_INF4(String AGR_OPP_INF4) {
		this.AGR_OPP_INF4 = AGR_OPP_INF4;
	}

	public String getAGR_OPP_INF5() {
		return AGR_OPP_INF5;
	}

	public void setAGR_OPP_INF5(String AGR_OPP_INF5) {
		this.AGR_OPP_INF5 = AGR_OPP_INF5;
	}

	public String getAGR_OPP_INF6() {
		return AGR_OPP_INF6;
	}

	public void setAGR_OPP_INF6(String AGR_OPP_INF6) {
		this.AGR_OPP_INF6 = AGR_OPP_INF6;
	}

	public String getAGR_OPP_TYP2() {
		return AGR_OPP_TYP2;
	}

	public void setAGR_OPP_TYP2(String AGR_OPP_TYP2) {
		this.AGR_OPP_TYP2 = AGR_OPP_TYP2;
	}

	public String getAGR_OPP_ID2() {
		return AGR_OPP_ID2;
	}

	public void setAGR_OPP_ID2(String AGR_OPP_ID2) {
		this.AGR_OPP_ID2 = AGR_OPP_ID2;
	}

	public String getAGR_OPP_REF2() {
		return AGR_OPP_REF2;
	}

	public void setAGR_OPP_REF2(String AGR_OPP_REF2) {
		this.AGR_OPP_REF2 = AGR_OPP_REF2;
	}

	public String getAGR_BUY_SAL_FLG() {
		return AGR_BUY_SAL_FLG;
	}

	public void setAGR_BUY_SAL_FLG(String AGR_BUY_SAL_FLG) {
		this.AGR_BUY_SAL_FLG = AGR_BUY_SAL_FLG;
	}

	public String getPSN_CRP_FLG() {
		return PSN_CRP_FLG;
	}

	public void setPSN_CRP_FLG(String PSN_CRP_FLG) {
		this.PSN_CRP_FLG = PSN_CRP_FLG;
	}

	public String getAGR_MBL() {
		return AGR_MBL;
	}

	public void setAGR_MBL(String AGR_MBL) {
		this.AGR_MBL = AGR_MBL;
	}

	public String getAGR_MERC() {
		return AGR_MERC;
	}

	public void setAGR_MERC(String AGR_MERC) {
		this.AGR_MERC = AGR_MERC;
	}

	public String getEFF_DT() {
		return EFF_DT;
	}

	public void setEFF_DT(String EFF_DT) {
		this.EFF_DT = EFF_DT;
	}

	public String getEXP_DT() {
		return EXP_DT;
	}

	public void setEXP_DT(String EXP_DT) {
		this.EXP_DT = EXP_DT;
	}

	public String getSIGN_DT() {
		return SIGN_DT;
	}

	public void setSIGN_DT(String SIGN_DT) {
		this.SIGN_DT = SIGN_DT;
	}

	public String getSIGN_PROV() {
		return SIGN_PROV;
	}

	public void setSIGN_PROV(String SIGN_PROV) {
		this.SIGN_PROV = SIGN_PROV;
	}

	public String getSIGN_CITY() {
		return SIGN_CITY;
	}

	public void setSIGN_CITY(String SIGN_CITY) {
		this.SIGN_CITY = SIGN_CITY;
	}

	public String getSIGN_DEPT() {
		return SIGN_DEPT;
	}

	public void setSIGN_DEPT(String SIGN_DEPT) {
		this.SIGN_DEPT = SIGN_DEPT;
	}

	public String getUPD_JRN() {
		return UPD_JRN;
	}

	public void setUPD_JRN(String UPD_JRN) {
		this.UPD_JRN = UPD_JRN;
	}
}
