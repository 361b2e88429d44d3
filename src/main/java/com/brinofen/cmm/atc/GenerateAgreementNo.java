/*
 * Runs one sequence query per call, so each call uses up a sequence value even if the caller drops
 * the result. The message context supplies the connection, the output tree and the input tree, in
 * that order of use.
 */
package com.brinofen.cmm.atc;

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

import java.util.List;
import java.util.Map;

/**
 * Draws a new agreement number from the sequence CMMSAGRNO and writes it to OUT_DAT.AGR_NO; sets
 * INP_DAT.MSG_CD to CMM00000. Always returns 0.
 */
public class GenerateAgreementNo {

	public static int execute(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		HiMessage mess = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(mess);

		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
		String qryAgrNo = "SELECT NEXT VALUE FOR CMMSAGRNO AS AGR_NO";
		if (log.isInfoEnabled()) {
			log.info("Execute SQL:[" + qryAgrNo + "]");
		}
		// The empty parameter array binds nothing. The query yields one row, and the value is read
		// from index 0 under the column alias AGR_NO.
		List<Map<String, String>> agrNoList = dbUtil.execQueryBind(qryAgrNo, new String[] {});
		String agrNo = agrNoList.get(0).get("AGR_NO");

		HiETF outAgrInfo = HiBaseUtils.getOutputData(ctx);
		outAgrInfo.setChildValue("AGR_NO", agrNo); //协议编号
		HiETF agrInfo = HiBaseUtils.getInputData(argsMap, ctx);
		// The input tree may be absent. In that case the number is still written to the output and
		// the success message still added; only MSG_CD is skipped.
		if (null != agrInfo) {
			agrInfo.setChildValue("MSG_CD", "CMM00000");
		}
		HiATCUtils.addMsg(ctx, "CMM00000", new String[] {});
		return 0;
	}
}
