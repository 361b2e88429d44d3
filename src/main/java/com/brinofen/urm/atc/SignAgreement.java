/*
 * Records a new agreement for an existing, active user. execute checks the required input fields
 * and looks the user up in URMTPINF. It then validates the agreement type through QueryPublicCode,
 * takes an agreement number from GenerateAgreementNo and inserts an agreement record plus a second
 * record built from GWA fields. The helpers exchange data with this method through shared nodes:
 * PUB_CD_TYP and PUB_CD_VAL go into the input node, MSG_CD is read back from it, and AGR_NO comes
 * from OUT_DAT in the body.
 */
package com.brinofen.urm.atc;

import com.brinofen.acmentity.HiAgriInfo;
import com.brinofen.acmentity.HiIcglInfo;
import com.brinofen.acmentity.HiPinfInfo;
import com.brinofen.atc.common.HiATCUtils;
import com.brinofen.basetools.HiBaseUtils;
import com.brinofen.cmm.atc.GenerateAgreementNo;
import com.brinofen.cmm.atc.QueryPublicCode;
import com.brinofen.database.HiDataBaseUtil;
import com.brinofen.exception.HiException;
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

public class SignAgreement {
	public static int execute(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		HiMessage mess = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(mess); // Get log instance
		HiETF root = mess.getETFBody(); // Get application package
		HiETF GWA = HiATCUtils.getGWA(ctx);
		HiETF agrInfo = HiBaseUtils.getInputData(argsMap, ctx);

		if (null == agrInfo) {
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL, new String[] { "INP_DAT IS NULL" });
			return 0;
		}

		String usrNo = agrInfo.getChildValue("USR_NO");
		String agrTyp = agrInfo.getChildValue("AGR_TYP");
		String agrCls = agrInfo.getChildValue("AGR_CLS");
		String agrSts = agrInfo.getChildValue("AGR_STS");
		String usrAgrpty = agrInfo.getChildValue("USR_AGR_PTY");
		String agrOppTyp = agrInfo.getChildValue("AGR_OPP_TYP");
		String effDt = agrInfo.getChildValue("EFF_DT");
		String agrBuySalFlg = agrInfo.getChildValue("AGR_BUY_SAL_FLG");
		String psnCrpFlg = agrInfo.getChildValue("PSN_CRP_FLG");

		String signProv = agrInfo.getChildValue("SIGN_PROV");
		String signCity = agrInfo.getChildValue("SIGN_CITY");
		String signDept = agrInfo.getChildValue("SIGN_DEPT");
		// User No. cann't be blank
		if (StringUtils.isBlank(usrNo)) {
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL, new String[] { "INP_DAT.USR_NO IS NULL" });
			return 0;
		}

		// User Agreement Type. cann't be blank
		if (StringUtils.isBlank(agrTyp)) {
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL, new String[] { "INP_DAT.AGR_TYP IS NULL" });
			return 0;
		}

		// User Agreement Class. cann't be blank
		if (StringUtils.isBlank(agrCls)) {
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL, new String[] { "INP_DAT.AGR_CLS IS NULL" });
			return 0;
		}

		// User Agreement Status. cann't be blank
		if (StringUtils.isBlank(agrSts)) {
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL, new String[] { "INP_DAT.AGR_STS IS NULL" });
			return 0;
		}

		// User Agreement Party. cann't be blank
		if (StringUtils.isBlank(usrAgrpty)) {
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL, new String[] { "INP_DAT.USR_AGR_PTY IS NULL" });
			return 0;
		}

		// Agreement Opposite Type. cann't be blank
		if (StringUtils.isBlank(agrOppTyp)) {
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL, new String[] { "INP_DAT.AGR_OPP_TYP IS NULL" });
			return 0;
		}

		// Effective Date. cann't be blank
		if (StringUtils.isBlank(effDt)) {
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL, new String[] { "INP_DAT.EFF_DT IS NULL" });
			return 0;
		}

		// Agreement For Buy/Sell. cann't be blank
		if (StringUtils.isBlank(agrBuySalFlg)) {
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL, new String[] { "INP_DAT.AGR_BUY_SAL_FLG IS NULL" });
			return 0;
		}

		// Person/Corporation Flag. cann't be blank
		if (StringUtils.isBlank(psnCrpFlg)) {
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL, new String[] { "INP_DAT.PSN_CRP_FLG IS NULL" });
			return 0;
		}

		String expDt = agrInfo.getChildValue("EXP_DT");
		String agrMblNo = agrInfo.getChildValue("AGR_MBL");
		String agrMercId = agrInfo.getChildValue("AGR_MERC");
		String agrOppId = agrInfo.getChildValue("AGR_OPP_ID");
		String agrOppRef = agrInfo.getChildValue("AGR_OPP_REF");
		String agrOppInf1 = agrInfo.getChildValue("AGR_OPP_INF1");
		String agrOppInf2 = agrInfo.getChildValue("AGR_OPP_INF2");
		String agrOppInf3 = agrInfo.getChildValue("AGR_OPP_INF3");
		String agrOppInf4 = agrInfo.getChildValue("AGR_OPP_INF4");
		String agrOppInf5 = agrInfo.getChildValue("AGR_OPP_INF5");
		String agrOppInf6 = agrInfo.getChildValue("AGR_OPP_INF6");
		String agrOppTyp2 = agrInfo.getChildValue("AGR_OPP_TYP2");
		String agrOppId2 = agrInfo.getChildValue("AGR_OPP_ID2");
		String agrOppRef2 = agrInfo.getChildValue("AGR_OPP_REF2");
		String signDt = agrInfo.getChildValue("SIGN_DT");

		// A blank expiry becomes 99991231, which sorts after any eight-digit date, so open-ended
		// agreements pass the ordering check below.
		if (StringUtils.isBlank(expDt)) {
			expDt = "99991231";
		}
		// Flag 0 needs a mobile number and flag 1 a merchant id. These failures return -1, unlike
		// the other paths, and any other flag value skips both checks.
		if ((psnCrpFlg.equals("0")) && StringUtils.isBlank(agrMblNo)) {
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL, new String[] { "个企标志输入有误!" });
			return -1;
		}
		if ((psnCrpFlg.equals("1")) && StringUtils.isBlank(agrMercId)) {
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL, new String[] { "个企标志输入有误!" });
			return -1;
		}
		// compareTo is lexicographic, so dates order correctly only as equal-length digit strings.
		// An expiry before the effective date is rejected; equal dates pass.
		if (StringUtils.isBlank(effDt) || (expDt.compareTo(effDt) < 0)) {
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL, new String[] { "生效日期输入有误!" });
			return 0;
		}

		// Get Dbutil
		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
		String qryUsrInfo = "SELECT * FROM URMTPINF WHERE USR_NO = ?";
		if (log.isInfoEnabled()) {
			log.info("Execute SQL:[" + qryUsrInfo + "][" + usrNo + "]");
		}
		// Only the first row is mapped. The user must exist and have USR_STS 0, or USER_NOT_EXIST
		// or USER_STS_INVALID is added.
		List<Map<String, String>> usrList = dbUtil.execQueryBind(qryUsrInfo, new String[] { usrNo });
		HiPinfInfo pinfObj = new HiPinfInfo();

		if ((null == usrList) || (0 == usrList.size())) {
			HiATCUtils.addMsg(ctx, HiURMMessageCode.USER_NOT_EXIST);
			return 0;
		}
		HiATCUtils.MapToObj(usrList.get(0), pinfObj);
		if (!StringUtils.equals(pinfObj.getUSR_STS(), "0")) {
			HiATCUtils.addMsg(ctx, HiURMMessageCode.USER_STS_INVALID);
			return 0;
		}
		// These writes must precede the call, since QueryPublicCode runs with the same argsMap and
		// ctx and its result is judged from MSG_CD in this node.
		agrInfo.setChildValue("PUB_CD_TYP", "AGRDF");
		agrInfo.setChildValue("PUB_CD_VAL", agrTyp);
		QueryPublicCode.execute(argsMap, ctx);
		// A blank MSG_CD counts as success. A non-blank one succeeds only if everything after its
		// first three characters is 00000: ABC00000 continues, while ABC00001 stops with whatever
		// message is already set. A non-blank code shorter than three characters makes substring
		// throw.
		if ((!StringUtils.isBlank(agrInfo.getChildValue("MSG_CD")))
				&& (!StringUtils.equals(agrInfo
						.getChildValue("MSG_CD").substring(3), "00000"))) {
			return 0;
		}

		// The same MSG_CD rule applies below. On any other code the method falls through to the
		// final return 0 without adding a message.
		GenerateAgreementNo.execute(argsMap, ctx);
		log.info("MSG_CD :" + agrInfo.getChildValue("MSG_CD"));
		if ((StringUtils.isBlank(agrInfo.getChildValue("MSG_CD"))) || StringUtils.equals(agrInfo.getChildValue("MSG_CD").substring(3), "00000")) {

			// A missing OUT_DAT only logs and returns 0 with no message code, while a blank AGR_NO
			// adds AGR_NOT_EXIST.
			if (null == root.getChildNode("OUT_DAT")) {
				log.info("OUT DAT ERR");
				return 0;
			}
			log.info("OUT_DAT :" + root.getChildNode("OUT_DAT"));

			String agrNo = root.getChildNode("OUT_DAT").getChildValue(
					"AGR_NO");
			log.info("ARG NO:" + agrNo);
			if (StringUtils.isBlank(agrNo)) {
				HiATCUtils.addMsg(ctx, HiURMMessageCode.AGR_NOT_EXIST);
				return 0;
			}
			// Every input field, optional ones included, is copied across. EXP_DT is already
			// defaulted and UPD_JRN takes the GWA journal number.
			HiAgriInfo agriObj = new HiAgriInfo();
			agriObj.setAGR_BUY_SAL_FLG(agrBuySalFlg);
			agriObj.setAGR_CLS(agrCls);
			agriObj.setAGR_MBL(agrMblNo);
			agriObj.setAGR_MERC(agrMercId);
			agriObj.setAGR_NO(agrNo);
			agriObj.setAGR_OPP_ID(agrOppId);
			agriObj.setAGR_OPP_ID2(agrOppId2);
			agriObj.setAGR_OPP_INF1(agrOppInf1);
			agriObj.setAGR_OPP_INF2(agrOppInf2);
			agriObj.setAGR_OPP_INF3(agrOppInf3);
			agriObj.setAGR_OPP_INF4(agrOppInf4);
			agriObj.setAGR_OPP_INF5(agrOppInf5);
			agriObj.setAGR_OPP_INF6(agrOppInf6);
			agriObj.setAGR_OPP_REF(agrOppRef);
			agriObj.setAGR_OPP_REF2(agrOppRef2);
			agriObj.setAGR_OPP_TYP(agrOppTyp);
			agriObj.setAGR_OPP_TYP2(agrOppTyp2);
			agriObj.setAGR_STS(agrSts);
			agriObj.setAGR_TYP(agrTyp);
			agriObj.setEFF_DT(effDt);
			agriObj.setEXP_DT(expDt);
			agriObj.setPSN_CRP_FLG(psnCrpFlg);
			agriObj.setSIGN_CITY(signCity);
			agriObj.setSIGN_DEPT(signDept);
			agriObj.setSIGN_DT(signDt);
			agriObj.setSIGN_PROV(signProv);
			agriObj.setUPD_JRN(GWA.getChildValue("JRN_NO"));
			agriObj.setUSR_AGR_PTY(usrAgrpty);
			agriObj.setUSR_NO(usrNo);

			// insertRecord must report exactly one row. Any other count adds INSERT_FAILE and
			// stops before the second record.
			int retCd = HiBaseUtils.insertRecord(ctx, agriObj);

			if (retCd != 1){
				HiATCUtils.addMsg(ctx, HiURMMessageCode.INSERT_FAILE);
				return 0;
			}
			// Accounting date, channels, journal number and sequence, times and codes come from
			// GWA. Buy/sell flag, person/corporation flag, province, city and user come from the
			// input. USR_OPR_NO takes AGR_OPP_ID.
			HiIcglInfo icglObj = new HiIcglInfo();
			icglObj.setAC_DT(GWA.getChildValue("CUR_AC_DT"));
			icglObj.setBUS_ACP_CNL(GWA.getChildValue("BUS_CNL"));
			icglObj.setJRN_NO(GWA.getChildValue("JRN_NO"));
			icglObj.setBUY_SAL_ATTR(agrBuySalFlg);
			icglObj.setJRN_SEQ(GWA.getChildValue("JRN_SEQ"));
			icglObj.setORG_ID(GWA.getChildValue("OPR_ID"));
			icglObj.setPRPH_SYS_JRN("");
			icglObj.setPSN_CRP_FLG(psnCrpFlg);
			icglObj.setBUS_TYP(GWA.getChildValue("BUS_TYP"));
			icglObj.setSYS_ACS_CNL(GWA.getChildValue("SYS_CNL"));
			icglObj.setSYS_DT(GWA.getChildValue("TX_DT"));
			icglObj.setSYS_TM(GWA.getChildValue("TX_TM"));
			icglObj.setTX_TYP(GWA.getChildValue("TX_TYP"));
			icglObj.setTX_CD(GWA.getChildValue("TX_CD"));
			icglObj.setUSR_CITY(signCity);
			icglObj.setUSR_NO(usrNo);
			icglObj.setUSR_OPR_NO(agrOppId);
			icglObj.setUSR_PROV(signProv);
			
			retCd = HiBaseUtils.insertRecord(ctx, icglObj);
			
			if (retCd != 1) {
				HiATCUtils.addMsg(ctx, HiURMMessageCode.INSERT_FAILE);
				return 0;
			}
			// AGR_NO reaches the output node and URM_SUCC is added only after both inserts
			// succeed.
			HiETF outAgrInfo = HiBaseUtils.getOutputData(ctx);
			outAgrInfo.setChildValue("AGR_NO", agrNo);
			HiATCUtils.addMsg(ctx, HiURMMessageCode.URM_SUCC);
			return 0;
		}
		return 0;
	}
}
