package com.brinofen.urm;

import com.brinofen.atc.HiATCMessageCode;

/**
 * Result codes that the atc handlers pass to HiATCUtils.addMsg. The execute methods return 0 on
 * almost every path, so one of these codes is the only sign of success or failure.
 */
public class HiURMMessageCode extends HiATCMessageCode {

	public static final String URM_SUCC = "URM00000";

	/* ----------------------------------------- */

	public static final String IDNO_RUL_INVALID = "URM20002";

	public static final String USER_STS_INVALID = "URM20006";

	public static final String USER_NOT_EXIST = "URM20012";

	public static final String USER_NAME_ERR = "URM20014";

	public static final String MERC_FEE_NOT_CREATE = "URM20042";

	public static final String MERC_FEE_MAN_ERR = "URM20044";
	/* ----------------------------------------- */

	public static final String TOT_AMT_OR_CNT_ERR = "URM20033";

	/**
	 * Codes are not kept in numeric order (URM20035 comes before URM20034), so search the whole
	 * class for a value before adding a new one.
	 */
	public static final String TOT_AMT_ERR = "URM20035";

	public static final String ID_TYPE_CANT_UPD_REAL = "URM20034";
	
	public static final String AGR_NOT_EXIST = "URM20063";
	
	
	public static final String MERC_NOT_EXIST = "URM20085";
	
	
	public static final String TIME_FEE_AMT_ERR = "URM20101";

	/* ----------------------------------------- */
	
	//基础参数异常
	
	/** 参数空 */
	public static final String PARAM_IS_NULL = "URM20200";
	/** 金额错误 */
	public static final String AMT_ERR = "URM20201";
	/** 参数格式错误 */
	public static final String PARAM_IS_ERR = "URM20202";
	/**更新出错*/
	public static final String UPDATE_FAILE = "URM20203";
	/**插入出错*/
	public static final String INSERT_FAILE = "URM20204";
	/**计费计算错误*/
	public static final String FEE_CAL_ERR = "URM20205";
	
	/**计费基准类型非法 */
	public static final String INP_FEE_CAL_BAS_ERR = "URM20206";
	
	/**计费方式非法 */
	public static final String INP_CAL_MTH_ERR = "URM20207";
	/**计费层级标志错误 */
	public static final String INP_FEE_LVL_FLG_ERR = "URM20208";
	
	/* ----------------------------------------- */

}
