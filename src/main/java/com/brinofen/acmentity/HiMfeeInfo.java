/*
 * Holds one fee-rate row as 35 String fields with plain accessors. Rates and amounts are text, so
 * the caller must parse them and must handle a null or blank value itself. The field names match
 * the URMTMFEE columns that the ComputeMerchFee and CalculateNextFeeDate tests insert; those rows
 * also set EXP_DT, which has no field in this class. The tests show the slots UP_REF1..5,
 * FEE_RAT1..5 and FIX_FEE_AMT1..5 pairing by their number, with UP_REFn as the point where tier n
 * starts.
 */
package com.brinofen.acmentity;

/**
 * A row of URMTMFEE: a merchant's fee rate.
 */
public class HiMfeeInfo {
	/**
	 * MERC_ID, CAP_TYP, TX_MOD and FEE_TYP are the columns the tests set to pick a row. Two rows
	 * that differ only in TX_MOD are told apart by the TX_MOD given in the call.
	 */
	private String MERC_ID;
	private String CAP_TYP;
	private String TX_MOD;
	private String FEE_TYP;
	private String EFF_DT;
	/**
	 * In the ComputeMerchFee tests, MERC_FEE_MOD 0 yields a fee of 0 on 1000, and 1 with FEE_RAT1
	 * 0.6 yields 6.00. Mode 2 stores a new NEXT_FEE_DT on a single call and rejects a total call
	 * with URM20044.
	 */
	private String MERC_FEE_MOD;
	/**
	 * With FEE_CAL_BAS_FLG 0 and FEE_CAL_MTH 2, the tests charge FEE_RAT1 per hundred (1000 × 0.6
	 * / 100 = 6.00). With FEE_CAL_BAS_FLG 1 they charge the flat FIX_FEE_AMT1 (2.5 on 1000).
	 */
	private String FEE_CAL_BAS_FLG;
	/**
	 * FEE_LVL_FLG 0 applies the single tier the amount reaches to the whole amount: 1000 passes
	 * UP_REF2 500, so 1000 × 0.5 / 100 = 5. FEE_LVL_FLG 1 splits the base across tiers. With
	 * FEE_LVL_FLG 1, FEE_LVL_BAS_FLG 1 tiers by order count and 2 gives URM20206.
	 */
	private String FEE_LVL_FLG;
	private String FEE_LVL_BAS_FLG;
	private String FEE_CAL_MTH;
	private String UP_REF1;
	private String UP_REF2;
	private String UP_REF3;
	private String UP_REF4;
	private String UP_REF5;
	private String FEE_RAT1;
	private String FEE_RAT2;
	private String FEE_RAT3;
	private String FEE_RAT4;
	private String FEE_RAT5;
	private String FIX_FEE_AMT1;
	private String FIX_FEE_AMT2;
	private String FIX_FEE_AMT3;
	private String FIX_FEE_AMT4;
	private String FIX_FEE_AMT5;
	/**
	 * MIN_FEE_AMT and MAX_FEE_AMT bound the fee in the tests: 0.60 on 100 is raised to a minimum
	 * of 1, and 6.00 on 1000 is cut to a maximum of 5. A bound of 0 is left unapplied.
	 */
	private String BEG_AMT;
	private String MIN_FEE_AMT;
	private String MAX_FEE_AMT;
	private String FEE_DRT_FLG;
	private String FEE_IAC_TYP;
	private String FEE_IN_AC;
	private String FEE_AC_CAP;
	/**
	 * In the CalculateNextFeeDate tests, with FEE_PERD_UNIT 1 and FEE_PERD_NUM 1, a stored
	 * 20261130 already passed by AC_DT 20261218 yields 20261231. A later 20270115 is returned as
	 * it is, and a null date yields AC_DT.
	 */
	private String NEXT_FEE_DT;
	private String FEE_PERD_UNIT;
	private String FEE_PERD_NUM;

	public String getMERC_ID() {
		return MERC_ID;
	}

	public void setMERC_ID(String MERC_ID) {
		this.MERC_ID = MERC_ID;
	}

	public String getCAP_TYP() {
		return CAP_TYP;
	}

	public void setCAP_TYP(String CAP_TYP) {
		this.CAP_TYP = CAP_TYP;
	}

	public String getTX_MOD() {
		return TX_MOD;
	}

	public void setTX_MOD(String TX_MOD) {
		this.TX_MOD = TX_MOD;
	}

	public String getFEE_TYP() {
		return FEE_TYP;
	}

	public void setFEE_TYP(String FEE_TYP) {
		this.FEE_TYP = FEE_TYP;
	}

	public String getEFF_DT() {
		return EFF_DT;
	}

	public void setEFF_DT(String EFF_DT) {
		this.EFF_DT = EFF_DT;
	}

	public String getMERC_FEE_MOD() {
		return MERC_FEE_MOD;
	}

	public void setMERC_FEE_MOD(String MERC_FEE_MOD) {
		this.MERC_FEE_MOD = MERC_FEE_MOD;
	}

	public String getFEE_CAL_BAS_FLG() {
		return FEE_CAL_BAS_FLG;
	}

	public void setFEE_CAL_BAS_FLG(String FEE_CAL_BAS_FLG) {
		this.FEE_CAL_BAS_FLG = FEE_CAL_BAS_FLG;
	}

	public String getFEE_LVL_FLG() {
		return FEE_LVL_FLG;
	}

	public void setFEE_LVL_FLG(String FEE_LVL_FLG) {
		this.FEE_LVL_FLG = FEE_LVL_FLG;
	}

	public String getFEE_LVL_BAS_FLG() {
		return FEE_LVL_BAS_FLG;
	}

	public void setFEE_LVL_BAS_FLG(String FEE_LVL_BAS_FLG) {
		this.FEE_LVL_BAS_FLG = FEE_LVL_BAS_FLG;
	}

	public String getFEE_CAL_MTH() {
		return FEE_CAL_MTH;
	}

	public void setFEE_CAL_MTH(String FEE_CAL_MTH) {
		this.FEE_CAL_MTH = FEE_CAL_MTH;
	}

	public String getUP_REF1() {
		return UP_REF1;
	}

	public void setUP_REF1(String UP_REF1) {
		this.UP_REF1 = UP_REF1;
	}

	public String getUP_REF2() {
		return UP_REF2;
	}

	public void setUP_REF2(String UP_REF2) {
		this.UP_REF2 = UP_REF2;
	}

	public String getUP_REF3() {
		return UP_REF3;
	}

	public void setUP_REF3(String UP_REF3) {
		this.UP_REF3 = UP_REF3;
	}

	public String getUP_REF4() {
		return UP_REF4;
	}

	public void setUP_REF4(String UP_REF4) {
		this.UP_REF4 = UP_REF4;
	}

	public String getUP_REF5() {
		return UP_REF5;
	}

	public void setUP_REF5(String UP_REF5) {
		this.UP_REF5 = UP_REF5;
	}

	public String getFEE_RAT1() {
		return FEE_RAT1;
	}

	public void setFEE_RAT1(String FEE_RAT1) {
		this.FEE_RAT1 = FEE_RAT1;
	}

	public String getFEE_RAT2() {
		return FEE_RAT2;
	}

	public void setFEE_RAT2(String FEE_RAT2) {
		this.FEE_RAT2 = FEE_RAT2;
	}

	public String getFEE_RAT3() {
		return FEE_RAT3;
	}

	public void setFEE_RAT3(String FEE_RAT3) {
		this.FEE_RAT3 = FEE_RAT3;
	}

	public String getFEE_RAT4() {
		return FEE_RAT4;
	}

	public void setFEE_RAT4(String FEE_RAT4) {
		this.FEE_RAT4 = FEE_RAT4;
	}

	public String getFEE_RAT5() {
		return FEE_RAT5;
	}

	public void setFEE_RAT5(String FEE_RAT5) {
		this.FEE_RAT5 = FEE_RAT5;
	}

	public String getFIX_FEE_AMT1() {
		return FIX_FEE_AMT1;
	}

	public void setFIX_FEE_AMT1(String FIX_FEE_AMT1) {
		this.FIX_FEE_AMT1 = FIX_FEE_AMT1;
	}

	public String getFIX_FEE_AMT2() {
		return FIX_FEE_AMT2;
	}

	public void setFIX_FEE_AMT2(String FIX_FEE_AMT2) {
		this.FIX_FEE_AMT2 = FIX_FEE_AMT2;
	}

	public String getFIX_FEE_AMT3() {
		return FIX_FEE_AMT3;
	}

	public void setFIX_FEE_AMT3(String FIX_FEE_AMT3) {
		this.FIX_FEE_AMT3 = FIX_FEE_AMT3;
	}

	public String getFIX_FEE_AMT4() {
		return FIX_FEE_AMT4;
	}

	public void setFIX_FEE_AMT4(String FIX_FEE_AMT4) {
		this.FIX_FEE_AMT4 = FIX_FEE_AMT4;
	}

	public String getFIX_FEE_AMT5() {
		return FIX_FEE_AMT5;
	}

	public void setFIX_FEE_AMT5(String FIX_FEE_AMT5) {
		this.FIX_FEE_AMT5 = FIX_FEE_AMT5;
	}

	public String getBEG_AMT() {
		return BEG_AMT;
	}

	public void setBEG_AMT(String BEG_AMT) {
		this.BEG_AMT = BEG_AMT;
	}

	public String getMIN_FEE_AMT() {
		return MIN_FEE_AMT;
	}

	public void setMIN_FEE_AMT(String MIN_FEE_AMT) {
		this.MIN_FEE_AMT = MIN_FEE_AMT;
	}

	public String getMAX_FEE_AMT() {
		return MAX_FEE_AMT;
	}

	public void setMAX_FEE_AMT(String MAX_FEE_AMT) {
		this.MAX_FEE_AMT = MAX_FEE_AMT;
	}

	public String getFEE_DRT_FLG() {
		return FEE_DRT_FLG;
	}

	public void setFEE_DRT_FLG(String FEE_DRT_FLG) {
		this.FEE_DRT_FLG = FEE_DRT_FLG;
	}

	public String getFEE_IAC_TYP() {
		return FEE_IAC_TYP;
	}

	public void setFEE_IAC_TYP(String FEE_IAC_TYP) {
		this.FEE_IAC_TYP = FEE_IAC_TYP;
	}

	public String getFEE_IN_AC() {
		return FEE_IN_AC;
	}

	public void setFEE_IN_AC(String FEE_IN_AC) {
		this.FEE_IN_AC = FEE_IN_AC;
	}

	public String getFEE_AC_CAP() {
		return FEE_AC_CAP;
	}

	public void setFEE_AC_CAP(String FEE_AC_CAP) {
		this.FEE_AC_CAP = FEE_AC_CAP;
	}

	public String getNEXT_FEE_DT() {
		return NEXT_FEE_DT;
	}

	public void setNEXT_FEE_DT(String NEXT_FEE_DT) {
		this.NEXT_FEE_DT = NEXT_FEE_DT;
	}

	public String getFEE_PERD_UNIT() {
		return FEE_PERD_UNIT;
	}

	public void setFEE_PERD_UNIT(String FEE_PERD_UNIT) {
		this.FEE_PERD_UNIT = FEE_PERD_UNIT;
	}

	public String getFEE_PERD_NUM() {
		return FEE_PERD_NUM;
	}

	public void setFEE_PERD_NUM(String FEE_PERD_NUM) {
		this.FEE_PERD_NUM = FEE_PERD_NUM;
	}
}
