/*
 * Computes a merchant's fee for one transaction or for a period total and writes it, with the fee
 * row's attributes, into the output node. execute checks the input fields and requires each order
 * amount to equal the sum of its three received parts. It then loads the fee row effective on the
 * accounting date from URMTMFEE and picks a calculation from the fee mode, basis and tier flags.
 * calculateBySing, calFeeByClass, calFeeByLvl and calFeeNoLvlNoClass each write ORD_FEE and
 * RCV_FEE1 straight into the output node, and the two adjustTotFeeAmt overloads then clamp that
 * value. For modes 2 and 3, updateNextFeeDate sets FEE_DT and stores a rolled next fee date
 * through updMercFeeInfo. Results are reported as MSG_CD on the input node plus a context message.
 */
package com.brinofen.urm.atc;

import com.brinofen.acmentity.HiMfeeInfo;
import com.brinofen.atc.common.HiATCUtils;
import com.brinofen.atc.common.HiAmt;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

public class ComputeMerchFee
{

	/**
	 * Shared zero for comparisons; a tier upper reference or maximum fee equal to it counts as
	 * unset and is skipped.
	 */
	private static final HiAmt										zero	= new HiAmt(
																				   0);

	/**
	 * 计算商户手续费：校验输入项，按商户费率信息计算费用并写入输出节点，处理结果码写入 MSG_CD
	 * 
	 * @param argsMap
	 * @param ctx
	 * @return
	 * @throws HiException
	 */
	public static int execute(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException
	{
		HiMessage mess = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(ctx.getCurrentMsg());
		HiETF root = mess.getETFBody();
		HiETF GWA = HiATCUtils.getGWA(ctx);
		// Input node named by the call arguments; when there is none, an INP_DAT node is appended
		// to the body only so the error code has somewhere to go.
		HiETF inpMercFee = HiBaseUtils.getInputData(argsMap, ctx);
		if (inpMercFee == null)
		{
			inpMercFee = root.appendNode("INP_DAT");
			inpMercFee.setChildValue("MSG_CD", HiURMMessageCode.PARAM_IS_NULL);
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL,
					new String[] { "INP_DAT IS NULL" });
			return 0;
		}
		// 接受输入项
		String mercId = inpMercFee.getChildValue("MERC_ID");
		String capTyp = inpMercFee.getChildValue("CAP_TYP");
		String txMod = inpMercFee.getChildValue("TX_MOD");
		String feeTyp = inpMercFee.getChildValue("FEE_TYP");
		String totCallFlg = inpMercFee.getChildValue("TOT_CALL_FLG");
		String stlMod = inpMercFee.getChildValue("STL_MOD");
		// Required fields are checked in order; the first blank one stops processing with
		// PARAM_IS_NULL and a message naming that field.
		if (StringUtils.isBlank(mercId))
		{
			inpMercFee.setChildValue("MSG_CD", HiURMMessageCode.PARAM_IS_NULL);
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL,
					new String[] { "MERC_ID IS NULL" });
			return 0;
		}
		if (StringUtils.isBlank(capTyp))
		{
			inpMercFee.setChildValue("MSG_CD", HiURMMessageCode.PARAM_IS_NULL);
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL,
					new String[] { "CAP_TYP IS NULL" });
			return 0;
		}
		// TX_MOD is optional: a blank value becomes a single space, so the query still binds a
		// value and only matches rows stored with a space.
		if (StringUtils.isBlank(txMod))
			txMod = " ";
		if (StringUtils.isBlank(feeTyp))
		{
			inpMercFee.setChildValue("MSG_CD", HiURMMessageCode.PARAM_IS_NULL);
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL,
					new String[] { "FEE_TYP IS NULL" });
			return 0;
		}
		if (StringUtils.isBlank(totCallFlg))
		{
			inpMercFee.setChildValue("MSG_CD", HiURMMessageCode.PARAM_IS_NULL);
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL,
					new String[] { "TOT_CALL_FLG IS NULL" });
			return 0;
		}
		// Total calls (flag "2") must carry both TOT_ORD_AMT and TOT_ORD_CNT. Only null is
		// rejected here; empty or zero values are caught by the zero check further down.
		if (StringUtils.equals(totCallFlg, "2")
				&& (inpMercFee.getChildValue("TOT_ORD_AMT") == null || inpMercFee
						.getChildValue("TOT_ORD_CNT") == null))
		{
			inpMercFee.setChildValue("MSG_CD", HiURMMessageCode.PARAM_IS_ERR);
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_ERR,
					new String[] { "TOT_ORD_AMT OR TOT_ORD_CNT IS NULL" });
			return 0;
		}
		// Amounts that are missing or not numeric stay zero rather than failing. A single call
		// with ORD_AMT "abc" therefore balances as 0 = 0 + 0 + 0 and is only rejected by the
		// nonzero check below.
		HiAmt ordAmt = new HiAmt(0);
		HiAmt rcvAmt1 = new HiAmt(0);
		HiAmt rcvAmt2 = new HiAmt(0);
		HiAmt rcvAmt3 = new HiAmt(0);
		HiAmt totOrdAmt = new HiAmt(0);
		HiAmt totOrdCnt = new HiAmt(0);
		HiAmt totRcvAmt1 = new HiAmt(0);
		HiAmt totRcvAmt2 = new HiAmt(0);
		HiAmt totRcvAmt3 = new HiAmt(0);
		HiAmt calTotAmt = new HiAmt(0);
		if (NumberUtils.isNumber(inpMercFee.getChildValue("ORD_AMT")))
			ordAmt = new HiAmt(inpMercFee.getChildValue("ORD_AMT"));
		if (NumberUtils.isNumber(inpMercFee.getChildValue("RCV_AMT1")))
			rcvAmt1 = new HiAmt(inpMercFee.getChildValue("RCV_AMT1"));
		if (NumberUtils.isNumber(inpMercFee.getChildValue("RCV_AMT2")))
			rcvAmt2 = new HiAmt(inpMercFee.getChildValue("RCV_AMT2"));
		if (NumberUtils.isNumber(inpMercFee.getChildValue("RCV_AMT3")))
			rcvAmt3 = new HiAmt(inpMercFee.getChildValue("RCV_AMT3"));
		if (NumberUtils.isNumber(inpMercFee.getChildValue("TOT_ORD_AMT")))
			totOrdAmt = new HiAmt(inpMercFee.getChildValue("TOT_ORD_AMT"));
		if (NumberUtils.isNumber(inpMercFee.getChildValue("TOT_ORD_CNT")))
			totOrdCnt = new HiAmt(inpMercFee.getChildValue("TOT_ORD_CNT"));
		if (NumberUtils.isNumber(inpMercFee.getChildValue("TOT_RCV_AMT1")))
			totRcvAmt1 = new HiAmt(inpMercFee.getChildValue("TOT_RCV_AMT1"));
		if (NumberUtils.isNumber(inpMercFee.getChildValue("TOT_RCV_AMT2")))
			totRcvAmt2 = new HiAmt(inpMercFee.getChildValue("TOT_RCV_AMT2"));
		if (NumberUtils.isNumber(inpMercFee.getChildValue("TOT_RCV_AMT3")))
			totRcvAmt3 = new HiAmt(inpMercFee.getChildValue("TOT_RCV_AMT3"));
		// calTotAmt is the base for rate calculations: RCV_AMT1 for a single call ("1"),
		// TOT_RCV_AMT1 for a total call ("2"). Only the first received part is used. Any other
		// flag value stops here.
		if (StringUtils.equals(inpMercFee.getChildValue("TOT_CALL_FLG"), "1"))
			calTotAmt = new HiAmt(rcvAmt1.toString());
		else if (StringUtils.equals(inpMercFee.getChildValue("TOT_CALL_FLG"),
				"2"))
			calTotAmt = new HiAmt(totRcvAmt1.toString());
		else
		{
			inpMercFee.setChildValue("MSG_CD", HiURMMessageCode.PARAM_IS_NULL);
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL,
					new String[] { "TOT_CALL_FLG IS ERROY" });
			return 0;
		}
		// The accounting date bounds the fee row's validity window in the query and is also used
		// as the fee date.
		String actPostDt = GWA.getChildValue("AC_DT");
		// 判断金额是否匹配
		if (ordAmt.compareTo(rcvAmt1.add(rcvAmt2).add(rcvAmt3)) != 0)
		{
			// Reached when ORD_AMT differs from RCV_AMT1 + RCV_AMT2 + RCV_AMT3: 100 against 60 +
			// 30 + 10 passes, 100 against 60 + 30 + 5 ends here.
			inpMercFee.setChildValue("MSG_CD", HiURMMessageCode.AMT_ERR);
			HiATCUtils.addMsg(ctx, HiURMMessageCode.AMT_ERR, new String[0]);
			return 0;
		}
		// Totals must balance the same way. A single call with no totals passes, since all four
		// values are zero.
		if (totOrdAmt.compareTo(totRcvAmt1.add(totRcvAmt2).add(totRcvAmt3)) != 0)
		{
			inpMercFee.setChildValue("MSG_CD", HiURMMessageCode.TOT_AMT_ERR);
			HiATCUtils.addMsg(ctx, HiURMMessageCode.TOT_AMT_ERR, new String[0]);
			return 0;
		}
		// A single call needs a nonzero order amount; a total call needs both a nonzero total
		// amount and a nonzero count.
		if (StringUtils.equals(totCallFlg, "1"))
		{
			if (StringUtils.isBlank(ordAmt.toString())
					|| ordAmt.compareTo(zero) == 0)
			{
				inpMercFee.setChildValue("MSG_CD", HiURMMessageCode.TIME_FEE_AMT_ERR);
				HiATCUtils.addMsg(ctx, HiURMMessageCode.TIME_FEE_AMT_ERR, new String[0]);
				return 0;
			}
		}
		else if (StringUtils.equals(totCallFlg, "2"))
		{
			if (StringUtils.isBlank(totOrdAmt.toString())
					|| totOrdAmt.compareTo(zero) == 0
					|| StringUtils.isBlank(totOrdCnt.toString())
					|| totOrdCnt.compareTo(zero) == 0)
			{
				inpMercFee.setChildValue("MSG_CD", HiURMMessageCode.TOT_AMT_OR_CNT_ERR);
				HiATCUtils.addMsg(ctx, HiURMMessageCode.TOT_AMT_OR_CNT_ERR, new String[0]);
				return 0;
			}
		}
		else
		{
			inpMercFee.setChildValue("MSG_CD", HiURMMessageCode.PARAM_IS_ERR);
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_ERR,
					new String[] { "TOT_CALL_FLG IS ERR" });
			return 0;
		}
		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
		HiMfeeInfo feeObj = new HiMfeeInfo();
		// Selects rows whose validity window contains the accounting date, EFF_DT <= AC_DT <
		// EXP_DT; AC_DT is therefore bound twice.
		String qryFeeInfo = "SELECT * FROM URMTMFEE WHERE MERC_ID = ? AND CAP_TYP = ? AND TX_MOD = ? AND FEE_TYP = ? AND (EFF_DT <= ? AND EXP_DT > ?)";
		if (log.isInfoEnabled())
			log.info("Execute SQL:[" + qryFeeInfo + "][" + mercId + ","
					+ capTyp + "," + txMod + "," + feeTyp + "," + actPostDt
					+ "," + actPostDt + "]");
		List<Map<String, String>> feeList = dbUtil.execQueryBind(qryFeeInfo, new String[] { mercId,
				capTyp, txMod, feeTyp, actPostDt, actPostDt });
		// No matching row means no fee has been set up for this key on this date.
		if (feeList == null || feeList.size() == 0)
		{
			inpMercFee.setChildValue("MSG_CD", HiURMMessageCode.MERC_FEE_NOT_CREATE);
			HiATCUtils.addMsg(ctx, HiURMMessageCode.MERC_FEE_NOT_CREATE, new String[0]);
			return 0;
		}
		// Only the first returned row is used. The query has no ORDER BY, so if several rows
		// match, which one comes first is up to the database.
		HiATCUtils.MapToObj(feeList.get(0), feeObj);
		String feeMod = feeObj.getMERC_FEE_MOD();
		String calBasFlg = feeObj.getFEE_CAL_BAS_FLG();
		String lvlBasFlg = feeObj.getFEE_LVL_BAS_FLG();
		String feeLvlFlg = feeObj.getFEE_LVL_FLG();
		String feeCalMth = feeObj.getFEE_CAL_MTH();
		HiAmt upRef1 = new HiAmt(feeObj.getUP_REF1());
		HiAmt upRef2 = new HiAmt(feeObj.getUP_REF2());
		HiAmt upRef3 = new HiAmt(feeObj.getUP_REF3());
		HiAmt upRef4 = new HiAmt(feeObj.getUP_REF4());
		HiAmt upRef5 = new HiAmt(feeObj.getUP_REF5());
		HiAmt feeRat1 = new HiAmt(feeObj.getFEE_RAT1());
		HiAmt feeRat2 = new HiAmt(feeObj.getFEE_RAT2());
		HiAmt feeRat3 = new HiAmt(feeObj.getFEE_RAT3());
		HiAmt feeRat4 = new HiAmt(feeObj.getFEE_RAT4());
		HiAmt feeRat5 = new HiAmt(feeObj.getFEE_RAT5());
		HiAmt fixFee1 = new HiAmt(feeObj.getFIX_FEE_AMT1());
		HiAmt begAmt = new HiAmt(feeObj.getBEG_AMT());
		// The fee row's attributes are copied to the output before any calculation, so they stay
		// set even when a later check returns an error.
		HiETF outFeeObj = HiBaseUtils.getOutputData(ctx);
		outFeeObj.setChildValue("FEE_DRT_FLG", feeObj.getFEE_DRT_FLG());
		outFeeObj.setChildValue("FEE_CAL_FLG", feeObj.getFEE_CAL_BAS_FLG());
		outFeeObj.setChildValue("MERC_FEE_MOD", feeObj.getMERC_FEE_MOD());
		outFeeObj.setChildValue("FEE_TYP", feeObj.getFEE_TYP());
		outFeeObj.setChildValue("FEE_IAC_TYP", feeObj.getFEE_IAC_TYP());
		outFeeObj.setChildValue("FEE_IN_AC", feeObj.getFEE_IN_AC());
		outFeeObj.setChildValue("FEE_AC_CAP", feeObj.getFEE_AC_CAP());
		outFeeObj.setChildValue("FEE_CAL_MTH", feeObj.getFEE_CAL_MTH());
		// Provisional fee date. Modes other than 0, 2 and 3 overwrite it with AC_DT below. Mode 0
		// returns with NEXT_FEE_DT. Modes 2 and 3 may replace it in updateNextFeeDate.
		if (StringUtils.equals(feeMod, "1"))
			outFeeObj.setChildValue("FEE_DT", actPostDt);
		else
			outFeeObj.setChildValue("FEE_DT", feeObj.getNEXT_FEE_DT());
		// Only the first received part ever carries a fee; the other two are always reported as
		// zero.
		outFeeObj.setChildValue("RCV_FEE2", "0");
		outFeeObj.setChildValue("RCV_FEE3", "0");
		outFeeObj.setChildValue("FEE_AC_NO", "42290001");
		// Mode 0 charges nothing: zero fee, success, and the stored next fee date is left
		// unchanged.
		if (StringUtils.equals(feeMod, "0"))
		{
			outFeeObj.setChildValue("ORD_FEE", "0");
			outFeeObj.setChildValue("RCV_FEE1", "0");
			inpMercFee.setChildValue("MSG_CD", HiURMMessageCode.URM_SUCC);
			HiATCUtils.addMsg(ctx, HiURMMessageCode.URM_SUCC, new String[0]);
			return 0;
		}
		// Modes 1 and 2 are computed per transaction, so a total call against them is rejected.
		if (StringUtils.equals(totCallFlg, "2")
				&& (StringUtils.equals(feeMod, "1") || StringUtils.equals(
						feeMod, "2")))
		{
			inpMercFee.setChildValue("MSG_CD", HiURMMessageCode.MERC_FEE_MAN_ERR);
			HiATCUtils.addMsg(ctx, HiURMMessageCode.MERC_FEE_MAN_ERR, new String[0]);
			return 0;
		}
		// Modes 2 and 3 roll and store the next fee date before the fee is computed; a later error
		// return in this method does not undo that update.
		if (StringUtils.equals(feeMod, "2") || StringUtils.equals(feeMod, "3"))
		{
			log.info("upd next fee date");
			boolean ret = updateNextFeeDate(ctx, feeObj, outFeeObj, GWA);
			if (!ret)
			{
				inpMercFee.setChildValue("MSG_CD", HiURMMessageCode.UPDATE_FAILE);
				HiATCUtils.addMsg(ctx, HiURMMessageCode.UPDATE_FAILE,
						new String[] { "UPDATE TABLE URMTMFEE FAILE" });
				return 0;
			}
		}
		else
		{
			// For modes other than 0, 2 and 3 the fee date is always the accounting date.
			outFeeObj.setChildValue("FEE_DT", actPostDt);
		}
		// A single call under mode 3 only rolls the date; its fee is zero.
		if (StringUtils.equals(totCallFlg, "1")
				&& StringUtils.equals(feeMod, "3"))
		{
			outFeeObj.setChildValue("ORD_FEE", "0");
			outFeeObj.setChildValue("RCV_FEE1", "0");
			inpMercFee.setChildValue("MSG_CD", HiURMMessageCode.URM_SUCC);
			HiATCUtils.addMsg(ctx, HiURMMessageCode.URM_SUCC, new String[0]);
			return 0;
		}
		// Only single calls reach this branch, because total calls under modes 1 and 2 were
		// rejected above. Basis "1" charges FIX_FEE_AMT1 flat; basis "0" computes on RCV_AMT1.
		if (StringUtils.equals(feeMod, "1") || StringUtils.equals(feeMod, "2"))
		{
			log.info("sigal");
			if (StringUtils.equals(calBasFlg, "1"))
			{
				outFeeObj.setChildValue("ORD_FEE", fixFee1.toString());
				outFeeObj.setChildValue("RCV_FEE1", fixFee1.toString());
			}
			else
			if (StringUtils.equals(calBasFlg, "0"))
			{
				int calRet = calculateBySing(ctx, feeObj, outFeeObj, inpMercFee,
						"N", ordAmt, rcvAmt1, rcvAmt2, rcvAmt3, totOrdAmt,
						totOrdCnt, totRcvAmt1, totRcvAmt2, totRcvAmt3,
						calTotAmt, begAmt);
				// A nonzero result means the helper has already set MSG_CD, so no success is
				// reported.
				if (calRet != 0)
					return 0;
			}
			else
			{
				inpMercFee.setChildValue("MSG_CD", HiURMMessageCode.INP_FEE_CAL_BAS_ERR);
				HiATCUtils.addMsg(ctx, HiURMMessageCode.INP_FEE_CAL_BAS_ERR, new String[0]);
				return 0;
			}
		}
		else
		{
			// Period branch, reached by mode 3 total calls and by any mode other than 0 to 3.
			// BEG_AMT is a start threshold: on the count for basis "1", on the amount for basis
			// "0".
			log.info("period tot cal");
			if (StringUtils.equals(calBasFlg, "1"))
			{
				log.info("LYK 11 START");
				// With BEG_AMT 10 and TOT_ORD_CNT 8, for example, the fee is zero and the call
				// succeeds.
				if (totOrdCnt.compareTo(begAmt) < 0)
				{
					outFeeObj.setChildValue("ORD_FEE", "0");
					outFeeObj.setChildValue("RCV_FEE1", "0");
					HiATCUtils.addMsg(ctx, HiURMMessageCode.URM_SUCC, new String[0]);
					inpMercFee.setChildValue("MSG_CD", HiURMMessageCode.URM_SUCC);
					return 0;
				}
				// A nonblank FEE_LVL_FLG means tiered pricing. Level basis "1" goes through
				// calculateBySing on TOT_RCV_AMT1, which applies BEG_AMT again, this time against
				// the amount. Level basis "0" picks a single tier with calFeeByClass.
				if (!StringUtils.isBlank(feeLvlFlg))
				{
					if (StringUtils.equals(lvlBasFlg, "1"))
					{
						log.info("LYK 12");
						int calRet = calculateBySing(ctx, feeObj, outFeeObj,
								inpMercFee, "Y", ordAmt, rcvAmt1, rcvAmt2, rcvAmt3,
								totOrdAmt, totOrdCnt, totRcvAmt1, totRcvAmt2,
								totRcvAmt3, calTotAmt, begAmt);
						if (calRet != 0)
							return 0;
					}
					else
					if (StringUtils.equals(lvlBasFlg, "0"))
					{
						log.info("LYK 13");
						int ret = calFeeByClass(calTotAmt, totOrdCnt, upRef1,
								upRef2, upRef3, upRef4, upRef5, feeRat1, feeRat2,
								feeRat3, feeRat4, feeRat5, feeCalMth, outFeeObj,
								feeObj, ctx);
						if (ret != 0)
							return 0;
					}
					else
					{
						inpMercFee.setChildValue("MSG_CD", HiURMMessageCode.INP_FEE_CAL_BAS_ERR);
						HiATCUtils.addMsg(ctx, HiURMMessageCode.INP_FEE_CAL_BAS_ERR, new String[0]);
						return 0;
					}
				}
				else
				{
					// Without tiers the fee is flat or a plain rate on calTotAmt.
					int ret = calFeeNoLvlNoClass(feeCalMth, outFeeObj, feeObj, ctx,
							calTotAmt, feeRat1);
					// calFeeNoLvlNoClass has already added the context message for an unknown
					// calculation method, so only MSG_CD is set here.
					if (ret != 0)
					{
						inpMercFee.setChildValue("MSG_CD", HiURMMessageCode.INP_CAL_MTH_ERR);
						return 0;
					}
				}
			}
			else
			if (StringUtils.equals(calBasFlg, "0"))
			{
				log.info("cal by amt");
				// Under amount basis, a period total below BEG_AMT is charged nothing.
				if (calTotAmt.compareTo(begAmt) < 0)
				{
					outFeeObj.setChildValue("ORD_FEE", "0");
					outFeeObj.setChildValue("RCV_FEE1", "0");
					HiATCUtils.addMsg(ctx, HiURMMessageCode.URM_SUCC, new String[0]);
					inpMercFee.setChildValue("MSG_CD", HiURMMessageCode.URM_SUCC);
					return 0;
				}
				if (StringUtils.isBlank(feeLvlFlg))
				{
					int ret = calFeeNoLvlNoClass(feeCalMth, outFeeObj, feeObj, ctx,
							calTotAmt, feeRat1);
					if (ret != 0)
					{
						inpMercFee.setChildValue("MSG_CD", HiURMMessageCode.INP_CAL_MTH_ERR);
						// This is the only path on which execute returns -1; every other outcome
						// returns 0 and is told apart by MSG_CD.
						return -1;
					}
				}
				else
				if (StringUtils.equals(lvlBasFlg, "0"))
				{
					int calRet = calculateBySing(ctx, feeObj, outFeeObj, inpMercFee,
							"Y", ordAmt, rcvAmt1, rcvAmt2, rcvAmt3, totOrdAmt,
							totOrdCnt, totRcvAmt1, totRcvAmt2, totRcvAmt3,
							calTotAmt, begAmt);
					if (calRet != 0)
						return 0;
				}
				else
				if (StringUtils.equals(lvlBasFlg, "1"))
				{
					log.info("by cnt");
					int ret = calFeeByClass(calTotAmt, totOrdCnt, upRef1, upRef2,
							upRef3, upRef4, upRef5, feeRat1, feeRat2, feeRat3,
							feeRat4, feeRat5, feeCalMth, outFeeObj, feeObj, ctx);
					if (ret != 0)
						return 0;
				}
				else
				{
					inpMercFee.setChildValue("MSG_CD", HiURMMessageCode.INP_FEE_CAL_BAS_ERR);
					HiATCUtils.addMsg(ctx, HiURMMessageCode.INP_FEE_CAL_BAS_ERR, new String[0]);
					return 0;
				}
			}
			else
			{
				inpMercFee.setChildValue("MSG_CD", HiURMMessageCode.INP_FEE_CAL_BAS_ERR);
				HiATCUtils.addMsg(ctx, HiURMMessageCode.INP_FEE_CAL_BAS_ERR, new String[0]);
				return 0;
			}
		}
		// The minimum and maximum limits apply only when the fee is nonzero, the method is rate
		// ("2") and this is a single call.
		String totFeeAmt = outFeeObj.getChildValue("ORD_FEE");
		if (!StringUtils.isBlank(totFeeAmt)
				&& new HiAmt(totFeeAmt).compareTo(zero) != 0
				&& StringUtils.equals(feeCalMth, "2")
				&& StringUtils.equals(totCallFlg, "1"))
			adjustTotFeeAmt(totFeeAmt, feeObj, outFeeObj, calTotAmt);
		// Applied after the min/max clamp, so this cap wins. With MIN_FEE_AMT 5, a base of 3 and a
		// computed fee of 1, the fee is raised to 5 and then cut back to 3 when STL_MOD is "0".
		adjustTotFeeAmt(outFeeObj, calTotAmt, stlMod); // 调整费用
		log.info("outFeeObj:" + outFeeObj);
		inpMercFee.setChildValue("MSG_CD", HiURMMessageCode.URM_SUCC);
		HiATCUtils.addMsg(ctx, HiURMMessageCode.URM_SUCC, new String[0]);
		return 0;
	}

	/**
	 * 结算模式为0时，费用不超过计费总金额
	 * 
	 * @param outFeeObj
	 * @param calTotAmt
	 * @param stlMod
	 * @throws HiException
	 */
	public static void adjustTotFeeAmt(HiETF outFeeObj, HiAmt calTotAmt,
			String stlMod) throws HiException
	{
		// A missing ORD_FEE counts as zero, which never exceeds a non-negative base, so nothing
		// changes.
		String feeAmt = outFeeObj.getChildValue("ORD_FEE");
		HiAmt objFeeAmt = new HiAmt(0);
		if (feeAmt != null)
			objFeeAmt = new HiAmt(outFeeObj.getChildValue("ORD_FEE"));
		// Only settlement mode "0" caps the fee at the base amount. Both fee fields are set to the
		// same value.
		if (objFeeAmt.compareTo(calTotAmt) > 0 && StringUtils.equals(stlMod, "0"))
		{
			outFeeObj.setChildValue("ORD_FEE", calTotAmt.toString());
			outFeeObj.setChildValue("RCV_FEE1", calTotAmt.toString());
		}
	}

	/**
	 * 调整总收费最小值，最大值的控制
	 * 
	 * @param totFeeAmt
	 * @param feeObj
	 * @param outFeeObj
	 * @throws HiException
	 */
	public static void adjustTotFeeAmt(String totFeeAmt, HiMfeeInfo feeObj,
			HiETF outFeeObj, HiAmt calTotAmt) throws HiException
	{
		// Both checks compare against the fee as passed in, not against the fee after the first
		// check. With min 1 and max 20, a fee of 0.8 becomes 1 and a fee of 25 becomes 20. If the
		// minimum were above the maximum, the second write would win.
		HiAmt objTotFeeAmt = new HiAmt(totFeeAmt);
		HiAmt minTotFeeAmt = new HiAmt(feeObj.getMIN_FEE_AMT());
		HiAmt maxTotFeeAmt = new HiAmt(feeObj.getMAX_FEE_AMT());
		if (minTotFeeAmt.compareTo(objTotFeeAmt) > 0)
		{
			outFeeObj.setChildValue("ORD_FEE", minTotFeeAmt.toString());
			outFeeObj.setChildValue("RCV_FEE1", minTotFeeAmt.toString());
		}
		// A maximum of zero means there is no ceiling.
		if (maxTotFeeAmt.compareTo(objTotFeeAmt) < 0
				&& maxTotFeeAmt.compareTo(zero) != 0)
		{
			outFeeObj.setChildValue("ORD_FEE", maxTotFeeAmt.toString());
			outFeeObj.setChildValue("RCV_FEE1", maxTotFeeAmt.toString());
		}

	}

	/**
	 * Fee for the non-fixed basis: flat or rate on the base amount, per-tier via calFeeByClass, or
	 * progressive via calFeeByLvl. The base is RCV_AMT1 when totCalFlg is "N" and TOT_RCV_AMT1
	 * when it is "Y". Below BEG_AMT the fee is zero. It returns -1 when calFeeNoLvlNoClass rejects
	 * the method and 0 otherwise, including when FEE_LVL_FLG has a value other than blank, "0" or
	 * "1", in which case no fee is written.
	 */
	public static int calculateBySing(HiMessageContext ctx, HiMfeeInfo feeObj,
			HiETF outFeeObj, HiETF inpMercFee, String totCalFlg, HiAmt ordAmt,
			HiAmt rcvAmt1, HiAmt rcvAmt2, HiAmt rcvAmt3, HiAmt totOrdAmt,
			HiAmt totOrdCnt, HiAmt totRcvAmt1, HiAmt totRcvAmt2,
			HiAmt totRcvAmt3, HiAmt calTotAmt, HiAmt begAmt) throws HiException
	{
		Logger log = HiLog.getLogger(ctx.getCurrentMsg());
		// The calTotAmt passed in is replaced here; since Java passes references by value, the
		// caller's own variable keeps its value.
		if (StringUtils.equals(totCalFlg, "N"))
			calTotAmt = new HiAmt(rcvAmt1.toString());
		else if (StringUtils.equals(totCalFlg, "Y"))
			calTotAmt = new HiAmt(totRcvAmt1.toString());
		else
		{
			// An unknown flag sets PARAM_IS_NULL and returns 0 without writing any fee.
			inpMercFee.setChildValue("MSG_CD", HiURMMessageCode.PARAM_IS_NULL);
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL,
					new String[] { "TOT_CALL_FLG IS ERROY" });
			return 0;
		}

		// 容纳变量
		int ret = 0;
		String feeLvlFlg = feeObj.getFEE_LVL_FLG();
		String feeLvlBasFlg = feeObj.getFEE_LVL_BAS_FLG();
		String feeCalMth = feeObj.getFEE_CAL_MTH();
		HiAmt fixFee1 = new HiAmt(feeObj.getFIX_FEE_AMT1());
		HiAmt fixFee2 = new HiAmt(feeObj.getFIX_FEE_AMT2());
		HiAmt fixFee3 = new HiAmt(feeObj.getFIX_FEE_AMT3());
		HiAmt fixFee4 = new HiAmt(feeObj.getFIX_FEE_AMT4());
		HiAmt fixFee5 = new HiAmt(feeObj.getFIX_FEE_AMT5());
		HiAmt upRef1 = new HiAmt(feeObj.getUP_REF1());
		HiAmt upRef2 = new HiAmt(feeObj.getUP_REF2());
		HiAmt upRef3 = new HiAmt(feeObj.getUP_REF3());
		HiAmt upRef4 = new HiAmt(feeObj.getUP_REF4());
		HiAmt upRef5 = new HiAmt(feeObj.getUP_REF5());
		HiAmt feeRat1 = new HiAmt(feeObj.getFEE_RAT1());
		HiAmt feeRat2 = new HiAmt(feeObj.getFEE_RAT2());
		HiAmt feeRat3 = new HiAmt(feeObj.getFEE_RAT3());
		HiAmt feeRat4 = new HiAmt(feeObj.getFEE_RAT4());
		HiAmt feeRat5 = new HiAmt(feeObj.getFEE_RAT5());
		// Below the threshold the fee is zero and MSG_CD is set to success, but no context message
		// is added here; execute adds it after the adjustments.
		if (calTotAmt.compareTo(begAmt) < 0)
		{
			outFeeObj.setChildValue("ORD_FEE", "0");
			outFeeObj.setChildValue("RCV_FEE1", "0");
			inpMercFee.setChildValue("MSG_CD", HiURMMessageCode.URM_SUCC);
			return 0;
		}
		if (StringUtils.isBlank(feeLvlFlg))
		{
			log.info("TEST 3");
			ret = calFeeNoLvlNoClass(feeCalMth, outFeeObj, feeObj, ctx,
					calTotAmt, feeRat1);
			if (ret != 0)
			{
				inpMercFee.setChildValue("MSG_CD", HiURMMessageCode.INP_CAL_MTH_ERR);
				return -1;
			}
		}
		else
		if (StringUtils.equals(feeLvlFlg, "0"))
		{
			if (StringUtils.equals(totCalFlg, "Y"))
			{
				log.info("TEST 411");
				ret = calFeeByClass(calTotAmt, totOrdCnt, upRef1, upRef2,
						upRef3, upRef4, upRef5, feeRat1, feeRat2, feeRat3,
						feeRat4, feeRat5, feeCalMth, outFeeObj, feeObj, ctx);
				if (ret != 0)
					return -1;
			}
			else
			{
				log.info("TEST 42");
				ret = calFeeByClass(calTotAmt, totOrdCnt, upRef1, upRef2,
						upRef3, upRef4, upRef5, feeRat1, feeRat2, feeRat3,
						feeRat4, feeRat5, feeCalMth, outFeeObj, feeObj, ctx);
				if (ret != 0)
					return -1;
			}
		}
		else
		if (StringUtils.equals(feeLvlFlg, "1"))
		{
			if (StringUtils.equals(totCalFlg, "Y"))
			{
				if (StringUtils.equals(feeLvlBasFlg, "1"))
				{
					log.info("TEST 4321");
					calFeeByLvl(calTotAmt, totOrdCnt, upRef1, upRef2, upRef3,
							upRef4, upRef5, fixFee1, fixFee2, fixFee3, fixFee4,
							fixFee5, feeRat1, feeRat2, feeRat3, feeRat4,
							feeRat5, feeCalMth, outFeeObj, feeObj, ctx, "N");
				}
				else
				{
					log.info("TEST 4322");
					calFeeByLvl(calTotAmt, totOrdCnt, upRef1, upRef2, upRef3,
							upRef4, upRef5, fixFee1, fixFee2, fixFee3, fixFee4,
							fixFee5, feeRat1, feeRat2, feeRat3, feeRat4,
							feeRat5, feeCalMth, outFeeObj, feeObj, ctx, "Y");
				}
			}
			else
			{
				log.info("TEST 433");
				calFeeByLvl(calTotAmt, totOrdCnt, upRef1, upRef2, upRef3,
						upRef4, upRef5, fixFee1, fixFee2, fixFee3, fixFee4,
						fixFee5, feeRat1, feeRat2, feeRat3, feeRat4, feeRat5,
						feeCalMth, outFeeObj, feeObj, ctx, "Y");
			}
		}
		return 0;
	}

	/**
	 * 按等级分类
	 * 
	 * @param calTotAmt
	 * @param totOrdCnt
	 * @param upRef1
	 * @param upRef2
	 * @param upRef3
	 * @param upRef4
	 * @param upRef5
	 * @param feeRat1
	 * @param feeRat2
	 * @param feeRat3
	 * @param feeRat4
	 * @param feeRat5
	 * @param feeCalMth
	 * @throws HiException
	 */
	public static int calFeeByClass(HiAmt calTotAmt, HiAmt totOrdCnt,
			HiAmt upRef1, HiAmt upRef2, HiAmt upRef3, HiAmt upRef4,
			HiAmt upRef5, HiAmt feeRat1, HiAmt feeRat2, HiAmt feeRat3,
			HiAmt feeRat4, HiAmt feeRat5, String feeCalMth, HiETF outFeeObj,
			HiMfeeInfo feeObj, HiMessageContext ctx) throws HiException
	{
		// Finds the highest tier whose upper reference is nonzero and no greater than the base,
		// checking tiers 5 down to 2, then tier 1, which has no nonzero test. A base below every
		// reference leaves the fee at zero.
		Logger log = HiLog.getLogger(ctx.getCurrentMsg());
		HiAmt feeAmt = new HiAmt(0);
		HiAmt calTotAmtOrCnt = new HiAmt(0);
		// 确定金额还是笔数
		String feeLvlBasFlg = feeObj.getFEE_LVL_BAS_FLG();
		// FEE_LVL_BAS_FLG "1" selects the order count as the base; any other value selects the
		// amount.
		if (StringUtils.equals(feeLvlBasFlg, "1"))
			calTotAmtOrCnt = new HiAmt(totOrdCnt.toString());
		else
			calTotAmtOrCnt = new HiAmt(calTotAmt.toString());
		// For example, with UP_REF1 0, UP_REF2 1000, UP_REF3 5000, UP_REF4 and UP_REF5 0, FEE_RAT2
		// 0.5 and rate method, an amount of 3200 lands in tier 2 and costs 0.5 × 3200 / 100 = 16.
		log.info("calTotAmtOrCnt:" + calTotAmtOrCnt);
		// 计费
		if (!(calTotAmtOrCnt.compareTo(upRef5) >= 0 && upRef5.compareTo(zero) != 0))
		{
			if (!(calTotAmtOrCnt.compareTo(upRef4) >= 0 && upRef4
					.compareTo(zero) != 0))
			{
				if (!(calTotAmtOrCnt.compareTo(upRef3) >= 0 && upRef3
						.compareTo(zero) != 0))
				{
					if (calTotAmtOrCnt.compareTo(upRef2) >= 0
							&& upRef2.compareTo(zero) != 0)
					{
						// Fixed method: on the amount basis the fee is the tier's FIX_FEE_AMT
						// flat; on the count basis it is count × FIX_FEE_AMT. Rate method: rate ×
						// base / 100.
						if (StringUtils.equals(feeCalMth, "1"))
						{
							log.info("TEST 81");
							if (StringUtils.equals(feeLvlBasFlg, "0"))
								feeAmt = new HiAmt(feeObj.getFIX_FEE_AMT2());
							else
								feeAmt = feeAmt.add(calTotAmtOrCnt
										.mul(new HiAmt(feeObj
												.getFIX_FEE_AMT2())));
						}
						else
						{
							log.info("TEST 82");
							feeAmt = feeRat2.mul(calTotAmtOrCnt).div(2,
									new HiAmt(100));
						}
					}
					else if (calTotAmtOrCnt.compareTo(upRef1) >= 0)
						if (StringUtils.equals(feeCalMth, "1"))
						{
							log.info("TEST 91");
							if (StringUtils.equals(feeLvlBasFlg, "0"))
								feeAmt = new HiAmt(feeObj.getFIX_FEE_AMT1());
							else
								feeAmt = feeAmt.add(calTotAmtOrCnt
										.mul(new HiAmt(feeObj
												.getFIX_FEE_AMT1())));
						}
						else
						{
							log.info("TEST 92");
							feeAmt = feeRat1.mul(calTotAmtOrCnt).div(2,
									new HiAmt(100));
						}
				}
				else if (StringUtils.equals(feeCalMth, "1"))
				{
					log.info("TEST 71");
					if (StringUtils.equals(feeLvlBasFlg, "0"))
						feeAmt = new HiAmt(feeObj.getFIX_FEE_AMT3());
					else
						feeAmt = feeAmt.add(calTotAmtOrCnt.mul(new HiAmt(feeObj
								.getFIX_FEE_AMT3())));
				}
				else
				{
					log.info("TEST 72");
					feeAmt = feeRat3.mul(calTotAmtOrCnt).div(2, new HiAmt(100));
				}
			}
			else if (StringUtils.equals(feeCalMth, "1"))
			{
				log.info("TEST 61");
				if (StringUtils.equals(feeLvlBasFlg, "0"))
					feeAmt = new HiAmt(feeObj.getFIX_FEE_AMT4());
				else
					feeAmt = feeAmt.add(calTotAmtOrCnt.mul(new HiAmt(feeObj
							.getFIX_FEE_AMT4())));
			}
			else
			{
				log.info("TEST 62");
				feeAmt = feeRat4.mul(calTotAmtOrCnt).div(2, new HiAmt(100));
			}
		}
		else if (StringUtils.equals(feeCalMth, "1"))
		{
			log.info("TEST 51");
			if (StringUtils.equals(feeLvlBasFlg, "0"))
				feeAmt = new HiAmt(feeObj.getFIX_FEE_AMT5());
			else
				feeAmt = feeAmt.add(calTotAmtOrCnt.mul(new HiAmt(feeObj
						.getFIX_FEE_AMT5())));
		}
		else
		{
			log.info("TEST 52");
			feeAmt = feeRat5.mul(calTotAmtOrCnt).div(2, new HiAmt(100));
		}
		// Both fields receive the same fee. The result is always 0.
		outFeeObj.setChildValue("ORD_FEE", feeAmt.toString());
		outFeeObj.setChildValue("RCV_FEE1", feeAmt.toString());
		return 0;
	}

	/**
	 * 按等级计费
	 * 
	 * @param calTotAmt
	 * @param totOrdCnt
	 * @param upRef1
	 * @param upRef2
	 * @param upRef3
	 * @param upRef4
	 * @param upRef5
	 * @param fixFee1
	 * @param fixFee2
	 * @param fixFee3
	 * @param fixFee4
	 * @param fixFee5
	 * @param feeRat1
	 * @param feeRat2
	 * @param feeRat3
	 * @param feeRat4
	 * @param feeRat5
	 * @param feeCalMth
	 * @param outFeeObj
	 * @throws HiException
	 */
	public static int calFeeByLvl(HiAmt calTotAmt, HiAmt totOrdCnt,
			HiAmt upRef1, HiAmt upRef2, HiAmt upRef3, HiAmt upRef4,
			HiAmt upRef5, HiAmt fixFee1, HiAmt fixFee2, HiAmt fixFee3,
			HiAmt fixFee4, HiAmt fixFee5, HiAmt feeRat1, HiAmt feeRat2,
			HiAmt feeRat3, HiAmt feeRat4, HiAmt feeRat5, String feeCalMth,
			HiETF outFeeObj, HiMfeeInfo feeObj, HiMessageContext ctx,
			String calFlg) throws HiException
	{
		Logger log = HiLog.getLogger(ctx.getCurrentMsg());
		HiAmt feeAmt = new HiAmt(0);
		HiAmt calTotAmtOrCnt = new HiAmt(0);
		if (StringUtils.equals(calFlg, "N"))
			calTotAmtOrCnt = new HiAmt(totOrdCnt.toString());
		else
			calTotAmtOrCnt = new HiAmt(calTotAmt.toString());
		log.info("calTotAmtOrCnt:" + calTotAmtOrCnt);
		// subtracting zero yields copies of the base that the loop consumes. leavBal is what
		// remains above the lower tiers; calBal is the slice charged in the current band.
		HiAmt calBal = calTotAmtOrCnt.sub(zero);
		HiAmt leavBal = calTotAmtOrCnt.sub(zero);
		// Each pass charges the highest band that the remainder still exceeds, then lowers the
		// remainder to that band's reference. With "Y" and rate method, UP_REF1 0, UP_REF2 1000,
		// UP_REF3 5000, FEE_RAT1 1, FEE_RAT2 0.8, FEE_RAT3 0.5 and an amount of 6000, the fee is 5
		// + 32 + 10 = 47. The loop stops at tier 1 or after five passes.
		for (int i = 1; i <= 5; i++)
		{
			// For a count walk ("N") the reference itself already belongs to the band (>=). For an
			// amount walk ("Y") the band starts above it (>). A zero reference disables the band.
			if ((leavBal.compareTo(upRef5) >= 0
					&& StringUtils.equals(calFlg, "N") || leavBal
					.compareTo(upRef5) > 0
					&& StringUtils.equals(calFlg, "Y"))
					&& upRef5.compareTo(zero) != 0)
			{
				calBal = leavBal.sub(upRef5);
				leavBal = new HiAmt(upRef5.toString());
				if (StringUtils.equals(calFlg, "N"))
				{
					// For a count walk both ends of a band are counted: with UP_REF1 1, UP_REF2
					// 101 and 150 orders, band 2 gets 150 - 101 + 1 = 50 and band 1 gets 100 - 1 +
					// 1 = 100.
					calBal = calBal.add(new HiAmt(1));
					leavBal = leavBal.sub(new HiAmt(1));
				}
				// Fixed method: an amount walk adds the band's fixed fee once per band crossed,
				// while a count walk charges it per order in the band. Rate method charges slice ×
				// rate / 100.
				if (StringUtils.equals(feeCalMth, "1"))
					if (StringUtils.equals(calFlg, "Y"))
					{
						feeAmt = feeAmt.add(fixFee5);
						log.info("TEST1:" + feeAmt);
					}
					else
					{
						feeAmt = feeAmt.add(calBal.mul(fixFee5));
						log.info("TEST2:" + feeAmt);
					}
				else
					feeAmt = feeAmt.add(calBal.mul(feeRat5).div(2,
							new HiAmt(100)));
			}
			else if ((leavBal.compareTo(upRef4) >= 0
					&& StringUtils.equals(calFlg, "N") || leavBal
					.compareTo(upRef4) > 0
					&& StringUtils.equals(calFlg, "Y"))
					&& upRef4.compareTo(zero) != 0)
			{
				// When the next band up is set, the slice is capped at that band's width, in case
				// the remainder still reaches the upper reference.
				if (upRef5.compareTo(zero) > 0)
				{
					if (leavBal.compareTo(upRef5) < 0)
						calBal = leavBal.sub(upRef4);
					else
						calBal = upRef5.sub(upRef4);
				}
				else
					calBal = leavBal.sub(upRef4);
				leavBal = new HiAmt(upRef4.toString());
				if (StringUtils.equals(calFlg, "N"))
				{
					calBal = calBal.add(new HiAmt(1));
					leavBal = leavBal.sub(new HiAmt(1));
				}
				if (StringUtils.equals(feeCalMth, "1"))
					if (StringUtils.equals(calFlg, "Y"))
					{
						feeAmt = feeAmt.add(fixFee4);
						log.info("TEST3:" + feeAmt);
					}
					else
					{
						feeAmt = feeAmt.add(calBal.mul(fixFee4));
						log.info("TEST4:" + feeAmt);
					}
				else
					feeAmt = feeAmt.add(calBal.mul(feeRat4).div(2,
							new HiAmt(100)));
			}
			else if ((leavBal.compareTo(upRef3) >= 0
					&& StringUtils.equals(calFlg, "N") || leavBal
					.compareTo(upRef3) > 0
					&& StringUtils.equals(calFlg, "Y"))
					&& upRef3.compareTo(zero) != 0)
			{
				if (upRef4.compareTo(zero) > 0)
				{
					if (leavBal.compareTo(upRef4) < 0)
						calBal = leavBal.sub(upRef3);
					else
						calBal = upRef4.sub(upRef3);
				}
				else
					calBal = leavBal.sub(upRef3);
				leavBal = new HiAmt(upRef3.toString());
				if (StringUtils.equals(calFlg, "N"))
				{
					calBal = calBal.add(new HiAmt(1));
					leavBal = leavBal.sub(new HiAmt(1));
				}
				if (StringUtils.equals(feeCalMth, "1"))
					if (StringUtils.equals(calFlg, "Y"))
					{
						feeAmt = feeAmt.add(fixFee3);
						log.info("TEST5:" + feeAmt);
					}
					else
					{
						feeAmt = feeAmt.add(calBal.mul(fixFee3));
						log.info("TEST6:" + feeAmt);
					}
				else
					feeAmt = feeAmt.add(calBal.mul(feeRat3).div(2,
							new HiAmt(100)));
			}
			else if ((leavBal.compareTo(upRef2) >= 0
					&& StringUtils.equals(calFlg, "N") || leavBal
					.compareTo(upRef2) > 0
					&& StringUtils.equals(calFlg, "Y"))
					&& upRef2.compareTo(zero) != 0)
			{
				if (upRef3.compareTo(zero) > 0)
				{
					if (leavBal.compareTo(upRef3) < 0)
						calBal = leavBal.sub(upRef2);
					else
						calBal = upRef3.sub(upRef2);
				}
				else
					calBal = leavBal.sub(upRef2);
				leavBal = new HiAmt(upRef2.toString());
				if (StringUtils.equals(calFlg, "N"))
				{
					calBal = calBal.add(new HiAmt(1));
					leavBal = leavBal.sub(new HiAmt(1));
				}
				if (StringUtils.equals(feeCalMth, "1"))
					if (StringUtils.equals(calFlg, "Y"))
					{
						feeAmt = feeAmt.add(fixFee2);
						log.info("TEST7:" + feeAmt);
					}
					else
					{
						feeAmt = feeAmt.add(calBal.mul(fixFee2));
						log.info("TEST8:" + feeAmt);
					}
				else
					feeAmt = feeAmt.add(calBal.mul(feeRat2).div(2,
							new HiAmt(100)));
			}
			else if (leavBal.compareTo(upRef1) >= 0)
			{
				// Tier 1 takes whatever is left above UP_REF1 and always ends the loop.
				if (upRef2.compareTo(zero) > 0)
				{
					if (leavBal.compareTo(upRef2) < 0)
						calBal = leavBal.sub(upRef1);
					else
						calBal = upRef2.sub(upRef1);
				}
				else
					calBal = leavBal.sub(upRef1);
				if (StringUtils.equals(calFlg, "N"))
					calBal = calBal.add(new HiAmt(1));
				if (StringUtils.equals(feeCalMth, "1"))
				{
					if (StringUtils.equals(calFlg, "Y"))
					{
						feeAmt = feeAmt.add(fixFee1);
						log.info("TEST9:" + feeAmt);
						break;
					}
					// Continuing the count example with FIX_FEE_AMT1 0.5 and FIX_FEE_AMT2 0.3: 50
					// × 0.3 + 100 × 0.5 = 65.
					feeAmt = feeAmt.add(calBal.mul(fixFee1));
					log.info("TEST10:" + feeAmt);
					break;
				}
				feeAmt = feeAmt
						.add(calBal.mul(feeRat1).div(2, new HiAmt(100)));
				break;
			}
		}

		outFeeObj.setChildValue("ORD_FEE", feeAmt.toString());
		outFeeObj.setChildValue("RCV_FEE1", feeAmt.toString());
		return 0;
	}

	/**
	 * 不分等级，不分类计费
	 * 
	 * @param feeCalMth
	 * @param outFeeObj
	 * @return
	 * @throws HiException 
	 */
	public static int calFeeNoLvlNoClass(String feeCalMth, HiETF outFeeObj,
			HiMfeeInfo feeObj, HiMessageContext ctx, HiAmt calTotAmt,
			HiAmt feeRat1) throws HiException
	{
		Logger log = HiLog.getLogger(ctx.getCurrentMsg());
		HiAmt feeAmt = new HiAmt(0);
		log.info("FEERAT1:" + feeRat1);
		log.info("CALTotAmt:" + calTotAmt);
		// Method "1" charges FIX_FEE_AMT1 whatever the amount. Method "2" charges FEE_RAT1 ×
		// amount / 100, so 0.38 on 10000 gives 38.
		if (StringUtils.equals(feeCalMth, "1"))
		{
			log.info("TEST 10");
			feeAmt = new HiAmt(feeObj.getFIX_FEE_AMT1());
		}
		else if (StringUtils.equals(feeCalMth, "2"))
		{
			log.info("TEST 11");
			feeAmt = feeRat1.mul(calTotAmt).div(2, new HiAmt(100));
		}
		else
		{
			// Any other method adds INP_CAL_MTH_ERR to the context and leaves the output
			// untouched.
			log.info("cal fee nol lvl no class error");
			HiATCUtils.addMsg(ctx, HiURMMessageCode.INP_CAL_MTH_ERR, new String[0]);
			return -1;
		}
		log.info("FEE AMT : " + feeAmt);
		outFeeObj.setChildValue("ORD_FEE", feeAmt.toString());
		outFeeObj.setChildValue("RCV_FEE1", feeAmt.toString());
		return 0;
	}

	/**
	 * 设置收费日期，并更新URMTMFEE表中的下次收费日期
	 * 
	 * @param ctx
	 * @param feeObj
	 * @param outFeeObj
	 * @param GWA
	 * @return
	 * @throws HiException 
	 */
	public static boolean updateNextFeeDate(HiMessageContext ctx,
			HiMfeeInfo feeObj, HiETF outFeeObj, HiETF GWA) throws HiException
	{
		String acDt = GWA.getChildValue("AC_DT");
		String nextFeeDt = feeObj.getNEXT_FEE_DT();
		String perdUnit = feeObj.getFEE_PERD_UNIT();
		String perdNum = feeObj.getFEE_PERD_NUM();
		String newNextFeeDt = feeObj.getNEXT_FEE_DT();
		int commonYearMonthDays[] =
		{ 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		int leapYearMonthDays[] =
		{ 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		// Dates are handled as 8-character strings with year, month and day at offsets 0, 4 and 6.
		// They are compared as strings. A missing or malformed stored date counts as due on AC_DT.
		if (StringUtils.isEmpty(nextFeeDt) || nextFeeDt.length() != 8)
		{
			nextFeeDt = acDt;
			newNextFeeDt = acDt;
		}
		// Not yet due: the stored next date is kept and the table is not updated. For yearly ("0")
		// or monthly ("1") units, FEE_DT is AC_DT when AC_DT is a year or month end, and the
		// stored date otherwise.
		if (acDt.compareTo(nextFeeDt) < 0)
		{
			if (StringUtils.equals(perdUnit, "1")
					|| StringUtils.equals(perdUnit, "0"))
			{
				String isYearEnds[] =
				{ acDt };
				String isMonthEnds[] =
				{ acDt };
				String strYearEnd = HiExpBasicFunctions.ISYEAREND(ctx,
						isYearEnds);
				String strMonthEnd = HiExpBasicFunctions.ISMONTHEND(isMonthEnds);
				if (StringUtils.equals(strYearEnd, "1")
						|| StringUtils.equals(strMonthEnd, "1"))
					outFeeObj.setChildValue("FEE_DT", acDt);
				else
					outFeeObj.setChildValue("FEE_DT", nextFeeDt);
			}
			else
			{
				// Other period units use the accounting date as the fee date.
				outFeeObj.setChildValue("FEE_DT", acDt);
			}
			return true;
		}
		// Due: a new next date is computed by CALCDATE from AC_DT using {base, "+", unit, count},
		// with unit "y" for "0", "m" for "1" and "d" for anything else.
		if (acDt.compareTo(nextFeeDt) >= 0)
		{
			String newTime[] =
			{ acDt, "+", null, null };
			if (StringUtils.equals(perdUnit, "0"))
				newTime[2] = "y";
			else if (StringUtils.equals(perdUnit, "1"))
				newTime[2] = "m";
			else
				newTime[2] = "d";
			if (StringUtils.equals(perdUnit, "1")
					|| StringUtils.equals(perdUnit, "0"))
			{
				String isYearEnds[] =
				{ acDt };
				String isMonthEnds[] =
				{ acDt };
				String strYearEnd = HiExpBasicFunctions.ISYEAREND(ctx,
						isYearEnds);
				String strMonthEnd = HiExpBasicFunctions.ISMONTHEND(isMonthEnds);
				// For yearly or monthly units the offset is cut by one, never below zero, unless
				// AC_DT is already a year or month end, because the result is then moved to the
				// end of its year or month. For example, FEE_PERD_NUM 3 on a mid-month AC_DT moves
				// the date by 2 months.
				newTime[3] = perdNum;
				if (StringUtils.equals(perdUnit, "0")
						&& !StringUtils.equals(strYearEnd, "1"))
					if (NumberUtils.toInt(perdNum) - 1 < 0)
						newTime[3] = String.valueOf(0);
					else
						newTime[3] = String
								.valueOf(NumberUtils.toInt(perdNum) - 1);
				if (StringUtils.equals(perdUnit, "1")
						&& !StringUtils.equals(strMonthEnd, "1"))
					if (NumberUtils.toInt(perdNum) - 1 < 0)
						newTime[3] = String.valueOf(0);
					else
						newTime[3] = String
								.valueOf(NumberUtils.toInt(perdNum) - 1);
			}
			else
			{
				// A day period of "0" becomes one day, so the date always moves forward.
				if (StringUtils.equals(perdNum, "0"))
					perdNum = "1";
				newTime[3] = perdNum;
			}
			newNextFeeDt = HiExpBasicFunctions.CALCDATE(acDt, newTime);
			String tmpDay = " ";
			if (StringUtils.equals(perdUnit, "0"))
			{
				// Yearly periods always end on 31 December of the resulting year. FEE_DT stays
				// AC_DT when the date was due exactly today or AC_DT is a year end.
				newNextFeeDt = newNextFeeDt.substring(0, 4) + "1231";
				String isYearEnds[] =
				{ acDt };
				String strYearEnd = HiExpBasicFunctions.ISYEAREND(ctx,
						isYearEnds);
				if (acDt.compareTo(nextFeeDt) == 0)
					outFeeObj.setChildValue("FEE_DT", acDt);
				else if (StringUtils.equals(strYearEnd, "1"))
					outFeeObj.setChildValue("FEE_DT", acDt);
				else
					outFeeObj.setChildValue("FEE_DT", newNextFeeDt);
			}
			else if (StringUtils.equals(perdUnit, "1"))
			{
				// Monthly periods end on the last day of the resulting month. An ISLEAPYEAR result
				// of "0" selects the 29-day February table and "-1" the 28-day one.
				String isLeapYears[] =
				{ newNextFeeDt.substring(0, 4) };
				String leapYear = HiExpBasicFunctions.ISLEAPYEAR(isLeapYears);
				if (StringUtils.equals(leapYear, "0"))
					tmpDay = String
							.valueOf(leapYearMonthDays[NumberUtils.toInt(newNextFeeDt
									.substring(4, 6)) - 1]);
				else if (StringUtils.equals(leapYear, "-1"))
					tmpDay = String
							.valueOf(commonYearMonthDays[NumberUtils.toInt(newNextFeeDt
									.substring(4, 6)) - 1]);
				else
					return false;
				// The month index is taken from characters 4-5, so "02" reads entry 1 of the
				// table.
				newNextFeeDt = newNextFeeDt.substring(0, 6) + tmpDay;
				String isMonthEnds[] =
				{ acDt };
				String strMonthEnd = HiExpBasicFunctions.ISMONTHEND(isMonthEnds);
				if (acDt.compareTo(nextFeeDt) == 0)
					outFeeObj.setChildValue("FEE_DT", acDt);
				else if (StringUtils.equals(strMonthEnd, "1"))
					outFeeObj.setChildValue("FEE_DT", acDt);
				else
					outFeeObj.setChildValue("FEE_DT", newNextFeeDt);
			}
		}
		// Reached only on the due path; day-based units leave FEE_DT as execute set it.
		return updMercFeeInfo(newNextFeeDt, feeObj, ctx, outFeeObj);
	}

	/**
	 * 更新URMTMFEE表中的下次收费日期
	 * 
	 * @param ctx
	 * @param nextFeeDt
	 * @return
	 * @throws HiException
	 */
	public static boolean updMercFeeInfo(String nextFeeDt, HiMfeeInfo feeObj,
			HiMessageContext ctx, HiETF outFeeObj) throws HiException
	{
		HiMfeeInfo updFeeObj = new HiMfeeInfo();
		// Key columns that updateRecord uses to select the row: the query key plus EFF_DT.
		ArrayList<String> condList = new ArrayList<String>();
		condList.add("MERC_ID");
		condList.add("CAP_TYP");
		condList.add("TX_MOD");
		condList.add("FEE_TYP");
		condList.add("EFF_DT");
		// 设置数据
		updFeeObj.setNEXT_FEE_DT(nextFeeDt);
		updFeeObj.setMERC_ID(feeObj.getMERC_ID());
		updFeeObj.setCAP_TYP(feeObj.getCAP_TYP());
		updFeeObj.setTX_MOD(feeObj.getTX_MOD());
		updFeeObj.setFEE_TYP(feeObj.getFEE_TYP());
		updFeeObj.setEFF_DT(feeObj.getEFF_DT());
		int retCd = HiBaseUtils.updateRecord(ctx, updFeeObj, condList);
		// A result of 0 is reported as MERC_FEE_NOT_CREATE and false; any other value, including a
		// negative one, returns true.
		if (retCd == 0)
		{
			HiATCUtils.addMsg(ctx, HiURMMessageCode.MERC_FEE_NOT_CREATE, new String[0]);
			return false;
		}
		else
		{
			return true;
		}
	}
}
