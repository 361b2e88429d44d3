/*
 * Looks up an operator by mobile number or login id and returns both values, plus the user's
 * extension fields. When MBL_NO is given, it is matched against URMTOPER.USR_OPR_ID and takes
 * precedence; otherwise USR_OPR_LOG_ID is matched. The first matching row supplies the missing
 * value and USR_NO. URMTPADI rows for that USR_NO are then copied out as numbered FLD_ID_n,
 * FLD_NM_n and FLD_CTT_n fields.
 */
package com.brinofen.urm.atc;

import com.brinofen.acmentity.HiPadiInfo;
import com.brinofen.atc.common.HiATCUtils;
import com.brinofen.basetools.HiBaseUtils;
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

/**
 * 个人扩展信息查询
 * 输入：手机号或用户登录标识（INP_DAT.MBL_NO / INP_DAT.USR_OPR_LOG_ID）
 */
public class QryPersonInfo {

	public static int execute(HiATLParam argsMap, HiMessageContext ctx) throws HiException {
		HiMessage mess = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(mess);
		
		HiETF personInfo = HiBaseUtils.getInputData( argsMap, ctx );
		if( null == personInfo ){
			HiATCUtils.addMsg( ctx, HiURMMessageCode.PARAM_IS_NULL, new String[] { "INP_DAT IS NULL" });
			return 0;
		}
		
		//手机号，用户登录标识
		String mblNo = personInfo.getChildValue("MBL_NO");
		String usrOprLogId = personInfo.getChildValue("USR_OPR_LOG_ID");
		//手机号，用户登录标识不能同时为空
		if(StringUtils.isBlank(mblNo)&&StringUtils.isBlank(usrOprLogId)){
			HiATCUtils.addMsg( ctx, HiURMMessageCode.PARAM_IS_NULL, new String[] { "MOB_NO AND USR_OPR_LOG_ID MUST INPUT ONE!" });
			return 0;
		}
		
		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
		
		HiETF outPersonInfo = HiBaseUtils.getOutputData( ctx );
		
		// Both lookup branches either set usrNo or return USER_NOT_EXIST, so this placeholder
		// never reaches the URMTPADI query.
		String usrNo = " ";
		
		if(!StringUtils.isBlank(mblNo)){
			
			String qryOper = "SELECT USR_OPR_LOG_ID,USR_NO FROM URMTOPER WHERE USR_OPR_ID = ?";
			if (log.isInfoEnabled()) {
				log.info("Execute SQL:[" + qryOper + "][" + mblNo + "]");
			}
			
			List<Map<String, String>> operInfoList = dbUtil
					.execQueryBind(qryOper, new String[] { mblNo });
			
			if (null != operInfoList && operInfoList.size() != 0) {
				Map<String, String> operMap = operInfoList.get(0);
				
				// A USR_OPR_LOG_ID given together with MBL_NO is replaced by the stored value.
				usrOprLogId = operMap.get("USR_OPR_LOG_ID");
				usrNo = operMap.get("USR_NO");
			}else{
				HiATCUtils.addMsg( ctx, HiURMMessageCode.USER_NOT_EXIST, new String[0]);
				return 0;
			}
		}else{
			String qryOper = "SELECT USR_OPR_ID,USR_NO  FROM URMTOPER WHERE USR_OPR_LOG_ID = ?";
			if (log.isInfoEnabled()) {
				log.info("Execute SQL:[" + qryOper + "][" + usrOprLogId + "]");
			}
			List<Map<String, String>> operInfoList = dbUtil
					.execQueryBind(qryOper, new String[] { usrOprLogId });
			
			if (null != operInfoList && operInfoList.size() != 0) {
				Map<String, String> operMap = operInfoList.get(0);
				
				mblNo = operMap.get("USR_OPR_ID");
				usrNo = operMap.get("USR_NO");
			}else{
				HiATCUtils.addMsg( ctx, HiURMMessageCode.USER_NOT_EXIST, new String[0]);
				return 0;
			}
		}
		
		// These two fields are written before the extension query, so they are returned even when
		// no URMTPADI row exists.
		outPersonInfo.setChildValue("MBL_NO", mblNo);
		outPersonInfo.setChildValue("USR_OPR_LOG_ID", usrOprLogId);
		
		String qryPadi = "SELECT * FROM URMTPADI WHERE USR_NO = ?";
		if (log.isInfoEnabled()) {
			log.info("Execute SQL:[" + qryPadi + "][" + usrNo + "]");
		}
		
		List<Map<String, String>> padiInfoList = dbUtil
				.execQueryBind(qryPadi, new String[] { usrNo });
		

		// With no extension rows, only MBL_NO and USR_OPR_LOG_ID are returned.
		if (null == padiInfoList || padiInfoList.size()==0) {
			HiATCUtils.addMsg(ctx, HiURMMessageCode.URM_SUCC, new String[0]);
			return 0;
		}else{
			HiPadiInfo padiObj = new HiPadiInfo();
			// Suffixes count from 1: with two rows, FLD_ID_1 to FLD_CTT_1 come from list entry 0
			// and FLD_ID_2 to FLD_CTT_2 from entry 1. MapToObj refills the same HiPadiInfo for
			// each row.
			for (int i = 1; i <= padiInfoList.size(); i++) {
				HiATCUtils.MapToObj(padiInfoList.get(i-1), padiObj);
				
				outPersonInfo.setChildValue("FLD_ID_"+i, padiObj.getFLD_ID());
				outPersonInfo.setChildValue("FLD_NM_"+i, padiObj.getFLD_NM());
				outPersonInfo.setChildValue("FLD_CTT_"+i, padiObj.getFLD_CTT());
			}
		}
		
		HiATCUtils.addMsg(ctx, HiURMMessageCode.URM_SUCC, new String[0]);
		return 0;
	}
}
