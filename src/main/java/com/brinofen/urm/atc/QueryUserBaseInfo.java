/*
 * Finds a user from one of three identifiers: user number, operation log alias, or mobile number.
 * It writes a fixed set of profile fields plus the alias to the output. Each identifier leads to a
 * different order of lookups across URMTOPER (operator rows, limited to USR_OPR_TYP '0') and
 * URMTPINF (user rows). Both rows must be found, or USER_NOT_EXIST is reported. The outcome goes
 * to the context as a message code, and every path returns 0.
 */
package com.brinofen.urm.atc;

import com.brinofen.acmentity.HiOperInfo;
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

public class QueryUserBaseInfo {
	
	public static int execute(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		
		
		HiMessage mess = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(mess);
		
		HiETF usrInfo = HiBaseUtils.getInputData(argsMap, ctx);
		if(usrInfo == null)
		{
			// Unlike the case where all identifiers are blank, this message carries no detail
			// text.
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL, new String []{});
			return 0;
		}
		
		// Each identifier stays an empty string unless the input holds a non-blank value. The
		// later isBlank tests therefore see either a usable value or the empty string.
		String mblNo="";
		if(!StringUtils.isBlank(usrInfo.getChildValue("MBL_NO")))
		{
			mblNo = usrInfo.getChildValue("MBL_NO");//手机号
		}
		
		String OprLogId ="";
		if(!StringUtils.isBlank(usrInfo.getChildValue("USR_OPR_LOG_ID")))
		{
			OprLogId = usrInfo.getChildValue("USR_OPR_LOG_ID");//用户操作别名
		}
		
		String usrNo ="";
		if (!StringUtils.isBlank(usrInfo.getChildValue("USR_NO"))){
			usrNo = usrInfo.getChildValue("USR_NO"); 			//用户号
		}
		
		// At least one of the three identifiers must be present.
		if(StringUtils.isBlank(mblNo) && StringUtils.isBlank(OprLogId) && StringUtils.isBlank(usrNo)){
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL, new String[] { "MBL_NO AND ALIAS AND USR_NO IS NULL!" });
			return 0;
		}else{

			HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();	
			String qryUsrInfo ="";
			String qryOprLogInfo = "";
			
			HiPinfInfo pinfObj = new HiPinfInfo();
			HiOperInfo operObj = new HiOperInfo();
			List<Map<String, String>> usrList = null;
			List<Map<String, String>> oprList = null;
			
			// USR_NO takes precedence over the alias, and the alias over the mobile number. Once a
			// higher one is present, the lower ones are ignored. Example: input with both USR_NO
			// and MBL_NO is queried by USR_NO alone, and the mobile number is never checked
			// against the user found.
			if(!StringUtils.isBlank(usrNo)){				// 传用户号优先用户号。
				qryOprLogInfo = "SELECT * FROM URMTOPER WHERE USR_NO  = ? AND USR_OPR_TYP = '0'";
			    if (log.isInfoEnabled()) {
			       log.info("Execute SQL:[" + qryOprLogInfo + "][" + usrNo + "]");
			    }
			    oprList = dbUtil.execQueryBind(qryOprLogInfo,new String[] {usrNo});
			    if (null == oprList || oprList.size() == 0) {
			        HiATCUtils.addMsg(ctx, HiURMMessageCode.USER_NOT_EXIST, new String[] {});
			        return 0;
			    }else{
			    	
			    	// The operator row is read first, and the user row is then fetched with the
			    	// same input USR_NO.
			    	HiATCUtils.MapToObj(oprList.get(0), operObj);
			    
			        qryUsrInfo = "SELECT * FROM URMTPINF WHERE USR_NO = ?";
			        if (log.isInfoEnabled()) {
				       log.info("Execute SQL:[" + qryUsrInfo + "][" + usrNo + "]");
				    }
				    usrList = dbUtil.execQueryBind(qryUsrInfo,new String[] {usrNo});
				    if (null == usrList || usrList.size() == 0) {
				        HiATCUtils.addMsg(ctx, HiURMMessageCode.USER_NOT_EXIST, new String[] {});
				        return 0;
				    }else{
				    	HiATCUtils.MapToObj(usrList.get(0), pinfObj);
				    }	
			    }	
				
			}else if(!StringUtils.isBlank(OprLogId)){						//传用户操作别名用户号有可能多个，只查前一个
				// An alias can match several operator rows. Only the first row returned is used,
				// and its USR_NO is the key for the user lookup that follows.
				qryOprLogInfo = "SELECT * FROM URMTOPER WHERE USR_OPR_LOG_ID = ? AND USR_OPR_TYP = '0'";
			    if (log.isInfoEnabled()) {
			       log.info("Execute SQL:[" + qryOprLogInfo + "][" + OprLogId + "]");
			    }
			    oprList = dbUtil.execQueryBind(qryOprLogInfo,new String[] {OprLogId});
			    if (null == oprList || oprList.size() == 0) {
			        HiATCUtils.addMsg(ctx, HiURMMessageCode.USER_NOT_EXIST, new String[] {});
			        return 0;
			    }else{
			    	HiATCUtils.MapToObj(oprList.get(0), operObj);
			         qryUsrInfo = "SELECT * FROM URMTPINF WHERE USR_NO = ?";
			        if (log.isInfoEnabled()) {
				       log.info("Execute SQL:[" + qryUsrInfo + "][" + operObj.getUSR_NO() + "]");
				    }
				    usrList = dbUtil.execQueryBind(qryUsrInfo,new String[] {operObj.getUSR_NO()});
				    if (null == usrList || usrList.size() == 0) {
				    	HiATCUtils.addMsg(ctx, HiURMMessageCode.USER_NOT_EXIST, new String[] {});
				        return 0;
				    }else{
				    	HiATCUtils.MapToObj(usrList.get(0), pinfObj);
				    }
			    }

			}else{															//传手机号，用户号为一对一。
				// In this branch the user row is read first, which is the reverse of the two
				// branches above.
				qryUsrInfo = "SELECT * FROM URMTPINF WHERE MBL_NO = ?";
			    if (log.isInfoEnabled()) {
			       log.info("Execute SQL:[" + qryUsrInfo + "][" + mblNo + "]");
			    }
			    usrList = dbUtil.execQueryBind(qryUsrInfo,new String[] {mblNo});
			    if (null == usrList || usrList.size() == 0) {
			        HiATCUtils.addMsg(ctx, HiURMMessageCode.USER_NOT_EXIST, new String[] {});
			        return 0;
			    }else{
			    	HiATCUtils.MapToObj(usrList.get(0), pinfObj);
			    	
			        // The mobile number is bound against USR_OPR_ID here. The operator row is
			        // therefore the one whose operator id equals the mobile number, not one found
			        // through the user's USR_NO.
			        qryOprLogInfo = "SELECT * FROM URMTOPER WHERE USR_OPR_ID = ? AND USR_OPR_TYP = '0'";
				    if (log.isInfoEnabled()) {
					   log.info("Execute SQL:[" + qryOprLogInfo + "][" + mblNo + "]");
					}
					oprList = dbUtil.execQueryBind(qryOprLogInfo,new String[] {mblNo});
					if (null == oprList || oprList.size() == 0) {
						HiATCUtils.addMsg(ctx, HiURMMessageCode.USER_NOT_EXIST, new String[] {});
					    return 0;
					}else{
						HiATCUtils.MapToObj(oprList.get(0), operObj);
					}
				}
			}
			// Output fields are set one by one rather than copied as a whole object, so only the
			// fields listed below reach the output. MBL_NO and USR_NO are taken from the user row
			// found, not from the input.
			HiETF outUsrInfo = HiBaseUtils.getOutputData(ctx);
			outUsrInfo.setChildValue("MBL_NO", pinfObj.getMBL_NO());
			outUsrInfo.setChildValue("USR_OPR_LOG_ID", operObj.getUSR_OPR_LOG_ID());
			outUsrInfo.setChildValue("USR_NO", pinfObj.getUSR_NO());
			outUsrInfo.setChildValue("USR_PROV", pinfObj.getUSR_PROV());
			outUsrInfo.setChildValue("USR_CITY", pinfObj.getUSR_CITY());
			outUsrInfo.setChildValue("USR_CITY_NM", pinfObj.getUSR_CITY_NM());
			outUsrInfo.setChildValue("REAL_NM_FLG", pinfObj.getREAL_NM_FLG());
			outUsrInfo.setChildValue("CUS_NM", pinfObj.getCUS_NM());
			outUsrInfo.setChildValue("ID_TYP", pinfObj.getID_TYP());
			outUsrInfo.setChildValue("ID_NO", pinfObj.getID_NO());
			outUsrInfo.setChildValue("USR_IMSI", pinfObj.getUSR_IMSI());	
			HiATCUtils.addMsg(ctx, HiURMMessageCode.URM_SUCC, new String []{});
			return 0;		

		}									
	}
}
