/*
 * Works out the date on which a merchant's periodic fee is charged and writes it as FEE_DT to the
 * output data. execute checks MERC_ID, CAP_TYP and TX_MOD and reads AC_DT from GWA. It loads the
 * first URMTMFEE row of fee type '01' whose EFF_DT to EXP_DT range covers that date into a
 * HiMfeeInfo, then passes it to calculateFeeDate. calculateFeeDate compares AC_DT with the stored
 * NEXT_FEE_DT and treats period unit "0" as years, "1" as months and any other unit as days.
 * execute returns 0 at every return, so success and errors show only through HiATCUtils.addMsg.
 */
package com.brinofen.urm.atc;

import com.brinofen.acmentity.HiMfeeInfo;
import com.brinofen.atc.common.HiATCUtils;
import com.brinofen.basetools.HiBaseUtils;
import com.brinofen.database.HiDataBaseUtil;
import com.brinofen.exception.HiException;
import com.brinofen.hiexpression.HiExpBasicFunctions;
import com.brinofen.hilib.HiATLParam;
import com.brinofen.hilog4j.HiLog;
import com.brinofen.hilog4j.Logger;
import com.brinofen.message.HiETF;
import com.brinofen.message.HiMessage;
import com.brinofen.message.HiMessageContext;
import com.brinofen.urm.HiURMMessageCode;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * 算商户下次计费日期
 * 输入：商户号、资金种类和交易模式，账务日期取自 GWA.AC_DT
 * 输出：FEE_DT
 */
public class CalculateNextFeeDate {
	/**
	 * Any blank input stops with PARAM_IS_NULL before the query. CAP_TYP is checked first, then
	 * MERC_ID, then TX_MOD, so the message names only the first missing field.
	 */
	public static int execute(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		HiMessage mess = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(mess);

		HiETF GWA = HiATCUtils.getGWA(ctx);
		
		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();

		HiETF mercFEE = HiBaseUtils.getInputData( argsMap, ctx );
		if( null==mercFEE ){
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL, new String[] { "INP_DAT IS NULL" });
			return 0;
		}
		
		String acDt = GWA.getChildValue( "AC_DT" );

		String mercId = mercFEE.getChildValue("MERC_ID");
		String capTyp = mercFEE.getChildValue("CAP_TYP");
		String txMod = mercFEE.getChildValue("TX_MOD");

		if (StringUtils.isBlank(capTyp)) {
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL,
					new String[] { "INP_DAT.CAP_TYP  IS NULL" });
			return 0;
		}

		if ( StringUtils.isBlank(mercId)) {
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL,
					new String[] { "INP_DAT.MERC_ID IS NULL" });
			return 0;
		}

		if ( StringUtils.isBlank(txMod)) {
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL,
					new String[] { "INP_DAT.TX_MOD IS NULL" });
			return 0;
		}

		HiMfeeInfo feeObj = new HiMfeeInfo();
		// AC_DT is bound twice, so a row applies when EFF_DT <= AC_DT < EXP_DT. If several rows
		// match, only the first one returned is used.
		String qryMercNextFeeDate = "SELECT * FROM URMTMFEE "
				+ "WHERE MERC_ID = ? " + "AND CAP_TYP = ? " + "AND TX_MOD = ? "
				+ "AND FEE_TYP='01' AND EFF_DT <= ? AND EXP_DT > ?";

		if (log.isInfoEnabled()) {
			log.info("Execute SQL:[" + qryMercNextFeeDate + "][" + mercId
					+ "," + capTyp + "," + txMod + "," + acDt + "," + acDt + "]");
		}

		List<Map<String, String>> mercFeeList = dbUtil
				.execQueryBind(qryMercNextFeeDate, new String[] { mercId,
						capTyp, txMod, acDt, acDt });

		if ( null!=mercFeeList && mercFeeList.size() !=0) {
			// 商户计费信息
			HiATCUtils.MapToObj(mercFeeList.get(0), feeObj);
		}else{
			HiATCUtils.addMsg(ctx, HiURMMessageCode.MERC_FEE_NOT_CREATE, new String[0]);
			return 0;
		}

		HiETF outFeeObj = HiBaseUtils.getOutputData( ctx );
		
		// FEE_DT is written into outFeeObj. The boolean result is only printed, so URM_SUCC is
		// recorded even when calculateFeeDate returns false without writing FEE_DT.
		boolean ret = calculateFeeDate(ctx, feeObj, outFeeObj, GWA);

		System.out.println("ret " + ret + ", outNextFeeDate: " + outFeeObj);

		HiATCUtils.addMsg(ctx, HiURMMessageCode.URM_SUCC, new String[0]);

		return 0;
	}

	/*
	 * 计算计费日期，结果写入 outFeeObj 的 FEE_DT
	 * 
	 * @param feeObj
	 * @param outFeeObj
	 * @return 是否判断出闰年
	 */
	public static boolean calculateFeeDate(HiMessageContext ctx,
			HiMfeeInfo feeObj, HiETF outFeeObj, HiETF GWA) throws HiException {
		
		// Dates are 8-character yyyyMMdd strings, so String.compareTo orders them by calendar
		// date.
		String acDt = GWA.getChildValue( "AC_DT" );
		String nextFeeDt = feeObj.getNEXT_FEE_DT();
		String perdUnit = feeObj.getFEE_PERD_UNIT();
		String perdNum = feeObj.getFEE_PERD_NUM();
		String newNextFeeDt = feeObj.getNEXT_FEE_DT();

		// 每月的最后一日
		int commonYearMonthDays[] = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30,31 };

		int leapYearMonthDays[] = { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30,31 };

		// A missing or malformed stored date counts as due on AC_DT.
		if (StringUtils.isEmpty(nextFeeDt) || nextFeeDt.length() != 8) {
			nextFeeDt = acDt;
			newNextFeeDt = acDt;
		}

		// 账务日期早于下次计息日期
		if (acDt.compareTo(nextFeeDt) < 0) {
			// 周期单位为月或年
			if (StringUtils.equals(perdUnit, "1")
					|| StringUtils.equals(perdUnit, "0")) {

				// 如果是年或者月结束
				String str[] = { acDt };
				// A yearly fee falls due on AC_DT at a year end, a monthly fee at any month end.
				String strYearEnd = HiExpBasicFunctions.ISYEAREND(ctx, str);
				String strMonthEnd = HiExpBasicFunctions.ISMONTHEND(str);

				// Monthly example: with AC_DT 20240331 before NEXT_FEE_DT 20240415, AC_DT is a
				// month end, so FEE_DT is 20240331. On 20240320 the stored 20240415 is kept.
				if (StringUtils.equals(strYearEnd, "1")
						|| (StringUtils.equals(perdUnit, "1") && StringUtils.equals(strMonthEnd, "1"))) {
					outFeeObj.setChildValue("FEE_DT", acDt);
				} else {
					outFeeObj.setChildValue("FEE_DT", nextFeeDt);
				}
			} else {
				// For day-based units, a NEXT_FEE_DT that has not been reached yet is ignored and
				// AC_DT becomes the fee date.
				outFeeObj.setChildValue("FEE_DT", acDt);
			}
			return true;
		}

		// 账务日期不早于下次计息日期
		if (acDt.compareTo(nextFeeDt) >= 0) {

			// cala is the argument array for CALCDATE: base date, sign, unit letter and count. The
			// unit and count are set below from FEE_PERD_UNIT and FEE_PERD_NUM.
			String[] cala = { acDt, "+", "d", "1" };

			if (StringUtils.equals(perdUnit, "0")) {
				cala[2] = "y";
			} else if (StringUtils.equals(perdUnit, "1")) {
				cala[2] = "m";
			} else {
				cala[2] = "d";
			}

			// 按年或按月时，未到年末或月末则少加一个周期
			if (StringUtils.equals(perdUnit, "0")
					|| StringUtils.equals(perdUnit, "1")) {

				// 如果是年或者月结束
				String str[] = { acDt };
				String strYearEnd = HiExpBasicFunctions.ISYEAREND(ctx, str);
				String strMonthEnd = HiExpBasicFunctions.ISMONTHEND(str);

				cala[3] = perdNum;
				

				if (StringUtils.equals(perdUnit,
						"0")
						&& !StringUtils.equals(strYearEnd, "1")) {
					// Example: yearly, FEE_PERD_NUM "3" and AC_DT not a year end gives count 2. A
					// value of "0" or a non-numeric value (toInt gives 0) would give -1, which is
					// floored to "0".
					cala[3] = (NumberUtils.toInt(perdNum) - 1) < 0 ? String
							.valueOf(0) : String.valueOf(NumberUtils
							.toInt(perdNum) - 1);
				}

				if (StringUtils.equals(perdUnit,
						"1")
						&& !StringUtils.equals(strMonthEnd, "1")) {
					cala[3] = (NumberUtils.toInt(perdNum) - 1) < 0 ? String
							.valueOf(0) : String.valueOf(NumberUtils
							.toInt(perdNum) - 1);
				}

			} else {
				// A day count of "0" is raised to 1 so the day step is never zero; other values go
				// to CALCDATE as given.
				if (StringUtils.equals(perdNum, "0")) {
					perdNum = "1";
				}
				cala[3] = perdNum;
			}

			newNextFeeDt = HiExpBasicFunctions.CALCDATE(acDt, cala);

			// 取周期末的日期
			String day = " ";
			if (StringUtils.equals(perdUnit, "0")) {
				// Only the year of the computed date is kept and the day is set to 31 December,
				// e.g. 20260610 becomes 20261231.
				newNextFeeDt = newNextFeeDt.substring(0, 4) + "1231";

				String str[] = { acDt };
				String strYearEnd = HiExpBasicFunctions.ISYEAREND(ctx, str);

				// When AC_DT equals NEXT_FEE_DT, or AC_DT is a year end, the fee is due on AC_DT;
				// otherwise the end of the computed year is the fee date.
				if (acDt.compareTo(nextFeeDt) == 0) {
					outFeeObj.setChildValue("FEE_DT", acDt);
				} else {
					// 如果是年结束
					if (StringUtils.equals(strYearEnd, "1")) {
						outFeeObj.setChildValue("FEE_DT", acDt);
					} else {
						outFeeObj.setChildValue("FEE_DT", newNextFeeDt);
					}
				}
			} else if (StringUtils.equals(perdUnit, "1")) {
				// 取该月的最后一日
				String year[] = { newNextFeeDt.substring(0, 4) };
				// An ISLEAPYEAR result of "0" selects the leap-year table and "-1" the common-year
				// table. Any other result returns false at once, with FEE_DT left unset.
				String leapYear = HiExpBasicFunctions.ISLEAPYEAR(year);

				if (StringUtils.equals(leapYear, "0")) {
					// The month digits pick the table entry: month 02 indexes element 1, so the
					// leap table gives 29 and 20280215 becomes 20280229.
					day = String.valueOf(leapYearMonthDays[NumberUtils
							.toInt(newNextFeeDt.substring(4, 6)) - 1]);
				} else if (StringUtils.equals(leapYear, "-1")) {
					day = String.valueOf(commonYearMonthDays[NumberUtils
							.toInt(newNextFeeDt.substring(4, 6)) - 1]);
				} else {
					return false;
				}

				newNextFeeDt = newNextFeeDt.substring(0, 6) + day;

				String str[] = { acDt };
				String strMonthEnd = HiExpBasicFunctions.ISMONTHEND(str);

				// Same rule as the yearly case, using month end: AC_DT when it equals NEXT_FEE_DT
				// or is a month end, otherwise the last day of the computed month.
				if (acDt.compareTo(nextFeeDt) == 0) {
					outFeeObj.setChildValue("FEE_DT", acDt);
				} else {
					if (StringUtils.equals(strMonthEnd, "1")) {
						outFeeObj.setChildValue("FEE_DT", acDt);
					} else {
						outFeeObj.setChildValue("FEE_DT", newNextFeeDt);
					}
				}
			} else {
				// Any other unit with AC_DT on or after NEXT_FEE_DT charges on AC_DT.
				outFeeObj.setChildValue("FEE_DT", acDt);
			}
		}
		
		return true;
	}

}
