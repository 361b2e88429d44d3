/*
 * Looks up a merchant by MERC_ID and follows its chain of clearing merchants to the last one. It
 * then writes the merchant's fields to the output, together with the final clearing merchant id,
 * the clearing account, the account type and the corporate-group id. Merchant rows come from
 * URMTMINF and the group id comes from URMTMOCD. Besides adding a message code to the context,
 * every exit after input is read also stores the same code as MSG_CD in the input node. The return
 * value is 0 on every path.
 */
package com.brinofen.urm.atc;

import com.brinofen.acmentity.HiMinfInfo;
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

public class QueryMerchInfo {

	/**
     * 商家信息查询
     *
     * @param argsMap
     * @param ctx
     * @return 固定返回零，处理结果写入消息码
     */
    public static int execute(HiATLParam argsMap, HiMessageContext ctx)
            throws HiException {

        HiMessage msg = ctx.getCurrentMsg();
        HiETF root = msg.getETFBody();
        Logger log = HiLog.getLogger(msg);
        
        HiETF mercInfo = HiBaseUtils.getInputData(argsMap, ctx);
        if (null == mercInfo) {
			// With no input node, a new INP_DAT node is appended to the message body so that
			// MSG_CD still has a place to be recorded.
			mercInfo = root.appendNode("INP_DAT");
			mercInfo.setChildValue("MSG_CD", HiURMMessageCode.PARAM_IS_NULL);
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL, new String[] {"INP_DAT IS NULL"});
			return 0;
		}
        
        String mercId = mercInfo.getChildValue("MERC_ID"); //商家标识
        String clrMercId = null;//清分商家标识
        String mercCorpId = null;//商家集团标识
        String clrAc = null;//清分帐号
        String clrAcTyp = null;//清分帐号类型
       
        if(StringUtils.isBlank(mercId)){//没传入商家标识
        	mercInfo.setChildValue("MSG_CD", HiURMMessageCode.PARAM_IS_NULL);
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL, new String[] { "MERC_ID IS NULL" });
			return 0;
        }else{//传入商家标识
        	String sqlMerchInfo = "SELECT * FROM URMTMINF WHERE MERC_ID = ?";
        	HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
        	if (log.isInfoEnabled()) {
        		log.info("Execute SQL:[" + sqlMerchInfo + "][" + mercId + "]");
        	}
        	List<Map<String, String>> merchInfoList = dbUtil.execQueryBind(sqlMerchInfo,new String[] {mercId});
        	if (null == merchInfoList || merchInfoList.size() == 0) {
        		mercInfo.setChildValue("MSG_CD", HiURMMessageCode.MERC_NOT_EXIST);
        		HiATCUtils.addMsg(ctx, HiURMMessageCode.MERC_NOT_EXIST, new String[] {});
        		return 0;
        	}else{//查询到商家信息
        		HiMinfInfo mercObj = new HiMinfInfo();
        		// Only the first row is used, and the SQL has no ORDER BY.
        		HiATCUtils.MapToObj(merchInfoList.get(0), mercObj);
        		// clrMercId starts as the merchant itself. The loop below replaces it with each
        		// clearing merchant it reaches, and clrAc and clrAcTyp are replaced in step with
        		// it.
        		clrMercId = mercObj.getMERC_ID();//商家标识赋值给清分商家标识
        		String clrMerc = mercObj.getCLR_MERC();//清分商家标识
        		clrAc = mercObj.getCLR_AC();//清分帐号
        		clrAcTyp = mercObj.getCLR_AC_TYP();//清分帐号类型
        		
        		// The walk continues while the current row names a clearing merchant other than
        		// its own id. Example: A has CLR_MERC B, B has CLR_MERC C, and C has CLR_MERC C or
        		// blank. The first pass loads B (clrMercId B, clrMerc C). The second pass loads C
        		// (clrMercId C, clrMerc C or blank). The loop then stops, and C's account is used.
        		while((!StringUtils.isBlank(clrMerc)) && (!StringUtils.equals(clrMercId, clrMerc))){//逐级查询清分商家
        			String qryClrMerc = "SELECT MERC_ID,CLR_MERC,CLR_AC,CLR_AC_TYP FROM URMTMINF WHERE MERC_ID = ?";
        			if (log.isInfoEnabled()) {
		           		log.info("Execute SQL:[" + qryClrMerc + "][" + clrMerc + "]");
		           	}
        			List<Map<String, String>> clrMerchInfoList = dbUtil.execQueryBind(qryClrMerc,new String[] {clrMerc});
        			// If any link in the chain is missing, the whole query fails with
        			// MERC_NOT_EXIST, even though the starting merchant was found.
        			if (null == clrMerchInfoList || clrMerchInfoList.size() == 0) {
        				mercInfo.setChildValue("MSG_CD", HiURMMessageCode.MERC_NOT_EXIST);
        				HiATCUtils.addMsg(ctx, HiURMMessageCode.MERC_NOT_EXIST, new String[] {});
           				return 0;
        			}
        			Map<String, String> clrMercMap = clrMerchInfoList.get(0);
        			clrMerc = clrMercMap.get("CLR_MERC");//清分商家标识
        			clrAc = clrMercMap.get("CLR_AC");//清分帐号
        			clrAcTyp = clrMercMap.get("CLR_AC_TYP");//清分帐号类型
        			clrMercId = clrMercMap.get("MERC_ID");
        		}   
        		// The group id is looked up for the original merchant (mercId), not for the
        		// clearing merchant reached by the loop.
        		String sqlMocdInfo = "SELECT MERC_CORP_ID FROM URMTMOCD WHERE MERC_ID = ?";
        		if (log.isInfoEnabled()) {
        			log.info("Execute SQL:[" + sqlMocdInfo + "][" + mercId + "]");
        		}
        		List<Map<String, String>> mocdInfoList = dbUtil.execQueryBind(sqlMocdInfo, new String[]{mercId});
        		if (null != mocdInfoList && mocdInfoList.size() != 0){
        			Map<String, String> mercMocdMap = mocdInfoList.get(0);
        			mercCorpId = mercMocdMap.get("MERC_CORP_ID");
        		}else{
        			// When the merchant has no group row, the group id becomes a single space
        			// rather than an empty value.
        			mercCorpId = " ";
        		}
        		
        		HiETF outMercInfo = HiBaseUtils.getOutputData(ctx);
        		// objToETF copies the merchant's own fields first. The setChildValue calls after
        		// it then override the clearing-related values with the ones from the end of the
        		// chain.
        		HiATCUtils.objToETF(mercObj, outMercInfo);
        		if(StringUtils.isBlank(mercObj.getCLR_MERC())){//清分商家标识为空
        			outMercInfo.setChildValue("CLR_MERC", mercObj.getMERC_ID());
        		}
        		outMercInfo.setChildValue("CLR_AC", clrAc);
        		outMercInfo.setChildValue("CLR_AC_TYP", clrAcTyp);
        		outMercInfo.setChildValue("MERC_CORP_ID", mercCorpId);
        		// The output CLR_MERC is the last merchant reached in the chain. This is the
        		// merchant itself when it names no other clearing merchant.
        		outMercInfo.setChildValue("CLR_MERC", clrMercId);
        		mercInfo.setChildValue("MSG_CD", HiURMMessageCode.URM_SUCC);
        		HiATCUtils.addMsg(ctx, HiURMMessageCode.URM_SUCC, new String[] {});
        		return 0;
        	}
        }
    }    
}
