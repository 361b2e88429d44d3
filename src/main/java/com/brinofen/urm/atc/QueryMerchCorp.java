/*
 * Looks up a merchant by province and corporate-group id in table URMTMOCD and writes the MERC_ID
 * of the first matching row to the output data. The single static execute reads the input node
 * from the argument map and the context, checks both fields, and runs one bound query. It reports
 * the outcome only by adding a message code to the context, and it returns 0 on every path.
 */
package com.brinofen.urm.atc;

import com.brinofen.acmentity.HiMocdInfo;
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

public class QueryMerchCorp {

	/**
	 * 商家属性查询
	 *
	 * @param argsMap
	 * @param ctx
	 * @return 固定返回零，处理结果写入消息码
	 */
	public static int execute(HiATLParam argsMap, HiMessageContext ctx)
            throws HiException {
		
		HiMessage msg = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(msg);
		
		HiETF corpInfo = HiBaseUtils.getInputData(argsMap, ctx);
		// A null input node ends processing with PARAM_IS_NULL, and nothing is written to the
		// output.
		if (null == corpInfo) {
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL, new String[] { "INP_DAT IS NULL" });
			return 0;
		}
		
		String mercProv = corpInfo.getChildValue("MERC_PROV"); //商家省份
		String mercCorpId = corpInfo.getChildValue("MERC_CORP_ID");//商家集团标识
		
		// isBlank treats null, empty and whitespace-only values alike. The province is checked
		// first, so when both fields are blank only the province message is added.
		if(StringUtils.isBlank(mercProv)){
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL, new String[] { "MERC_PROV IS NULL" });
			return 0;
		}
		if(StringUtils.isBlank(mercCorpId)){
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL, new String[] { "MERC_CORP_ID IS NULL" });
			return 0;
		}	
		
		
		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
		String qryUrmtmocd = "SELECT * FROM URMTMOCD WHERE MERC_PROV = ? AND  MERC_CORP_ID = ?";
		if (log.isInfoEnabled()) {
	        log.info("Execute SQL:[" + qryUrmtmocd + "][" + mercProv + "][" + mercCorpId + "]");
	    }
		// Bind values follow the placeholder order: province first, then group id.
		List<Map<String, String>> mocdInfoList = dbUtil.execQueryBind(qryUrmtmocd, new String[]{mercProv, mercCorpId});
		if (null == mocdInfoList || mocdInfoList.size() == 0) {
			HiATCUtils.addMsg(ctx, HiURMMessageCode.MERC_NOT_EXIST, new String[] {});
			return 0;
		}
		
		HiMocdInfo mocdObj = new HiMocdInfo();
		// When several rows match, only the first is used, and the SQL has no ORDER BY to fix
		// which one comes first.
		HiATCUtils.MapToObj(mocdInfoList.get(0), mocdObj);
		String mercId = mocdObj.getMERC_ID();
		
		HiETF outMercInfo = HiBaseUtils.getOutputData(ctx);
		outMercInfo.setChildValue("MERC_ID", mercId);
		HiATCUtils.addMsg(ctx, HiURMMessageCode.URM_SUCC, new String[] {});
		return 0;
	}
	
}
