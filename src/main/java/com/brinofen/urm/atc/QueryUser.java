/*
 * Looks up a user by mobile number and writes the user's fields to the output. It also adds the
 * sub-account, operation log id, opening date, account number and status. Three bound queries run
 * in order: the user row from URMTPINF by MBL_NO, then the sub-account from ACMTSBBL, then the
 * URMTOPER row. The last two are both keyed by the user's USR_NO. The outcome is reported only as
 * a message code added to the context, and every path returns 0.
 */
package com.brinofen.urm.atc;

import com.brinofen.acmentity.HiPinfInfo;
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

public class QueryUser {

    /**
     * 用户信息查询
     *
     * @param argsMap
     * @param ctx
     * @return 固定返回零，处理结果写入消息码
     */
    public static int execute(HiATLParam argsMap, HiMessageContext ctx)
            throws HiException {

        HiMessage mess = ctx.getCurrentMsg();
        Logger log = HiLog.getLogger(mess);

        HiETF userInfo = HiBaseUtils.getInputData(argsMap, ctx);
        if (null == userInfo) {
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL, new String[] { "INP_DAT IS NULL" });
			return 0;
		}
        
        String mblNo = userInfo.getChildValue("MBL_NO"); //手机号

        // A blank mobile number stops processing before any query runs.
        if(StringUtils.isBlank(mblNo)){
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL, new String[] { "MBL_NO IS NULL" });
			return 0;
        }else{
	        String sqlUserInfo = "SELECT * FROM URMTPINF WHERE MBL_NO = ?";
	        HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
	        if (log.isInfoEnabled()) {
	           log.info("Execute SQL:[" + sqlUserInfo + "][" + mblNo + "]");
	        }
	        List<Map<String, String>> userInfoList = dbUtil.execQueryBind(sqlUserInfo,new String[] {mblNo});
	        if (null == userInfoList || userInfoList.size() == 0) {
	        	HiATCUtils.addMsg(ctx, HiURMMessageCode.USER_NOT_EXIST, new String[] {});
	       		return 0;
	        }
	        HiPinfInfo userObj = new HiPinfInfo();
	        // When several users share the mobile number, only the first returned row is used,
	        // because the SQL has no ORDER BY.
	        HiATCUtils.MapToObj(userInfoList.get(0), userObj);
	        String userNo = userObj.getUSR_NO();
	        
	        String sqlSubAcInfo = "SELECT * FROM ACMTSBBL WHERE USR_NO = ?";
	        if (log.isInfoEnabled()) {
	           log.info("Execute SQL:[" + sqlSubAcInfo + "][" + userNo + "]");
	        }
	        List<Map<String, String>> subAcInfo = dbUtil.execQueryBind(sqlSubAcInfo,new String[] {userNo});
	        String subAc ;
	        // A missing sub-account does not fail the query. A single space is written as SUB_AC
	        // instead.
	        if (null != subAcInfo && subAcInfo.size() != 0){
	        	Map<String, String> subacMap =  subAcInfo.get(0);
	        	subAc = subacMap.get("SUB_AC");
	        }else{
	        	subAc = " ";
	        }
        	 
        	String qryOperInfo = "SELECT USR_OPR_LOG_ID FROM URMTOPER WHERE USR_NO = ?";
        	if (log.isInfoEnabled()) {
	           log.info("Execute SQL:[" + qryOperInfo + "][" + userNo + "]");
	        }
        	List<Map<String, String>> operInfo = dbUtil.execQueryBind(qryOperInfo,new String[] {userNo});
        	// Unlike the sub-account, a missing URMTOPER row fails with USER_NOT_EXIST, even
        	// though the user row exists. The sub-account lookup has already run by then.
        	if (null == operInfo || operInfo.size() == 0) {
        		HiATCUtils.addMsg(ctx, HiURMMessageCode.USER_NOT_EXIST, new String[] {});
        		return 0;
        	}
        	// When the user has several URMTOPER rows, the first returned is used. No USR_OPR_TYP
        	// filter is applied here.
        	Map<String, String> operMap =  operInfo.get(0);
        	String operLogId = operMap.get("USR_OPR_LOG_ID");
        	
        
        	HiETF outUserInfo = HiBaseUtils.getOutputData(ctx);
        	// objToETF copies all the user fields first, and the explicit values below are written
        	// after it. As a result, OPN_DT holds the registration date and AC_NO holds the main
        	// account.
        	HiATCUtils.objToETF(userObj, outUserInfo);
        	String opnDt = userObj.getREG_DT(); //取注册日期作为开户日期
        	String acNo = userObj.getMAIN_AC();
        	String usrSts = userObj.getUSR_STS();	
	        outUserInfo.setChildValue("SUB_AC", subAc);
	        outUserInfo.setChildValue("USR_OPR_LOG_ID", operLogId);
	        outUserInfo.setChildValue("OPN_DT", opnDt);
	        outUserInfo.setChildValue("AC_NO", acNo);
	        outUserInfo.setChildValue("USR_STS", usrSts);
	        HiATCUtils.addMsg(ctx, HiURMMessageCode.URM_SUCC, new String[] {});
	        return 0;
        }
    }           
}
