/*
 * Validates the input in two steps before it touches the database. A missing input tree returns at
 * once with CMM20200 added only to ctx, because there is no tree to write MSG_CD into. A blank
 * type or value gives CMM20200 in both places. Only then does one parameterised lookup run,
 * reporting CMM20001 when no row matches and CMM00000 when one does. Callers must read MSG_CD, not
 * the return value.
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

import org.apache.commons.lang.StringUtils;

/**
 * Checks that a public code, given as INP_DAT.PUB_CD_TYP and PUB_CD_VAL, is in CMMTPUBC. The
 * outcome is written to INP_DAT.MSG_CD and added to ctx; execute always returns 0.
 */
public class QueryPublicCode {

	public static int execute(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		HiMessage mess = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(mess);

		HiETF pubCdInfo = HiBaseUtils.getInputData(argsMap, ctx);
		if (null == pubCdInfo) {
			HiATCUtils.addMsg(ctx, "CMM20200", new String[] { "INP_DAT IS NULL" });
			return 0;
		}

		String pubCdTyp = pubCdInfo.getChildValue("PUB_CD_TYP"); //公共代码类型
		String pubCdVal = pubCdInfo.getChildValue("PUB_CD_VAL"); //公共代码值
		// StringUtils.isBlank treats null, empty and whitespace-only text as missing, so a lone
		// space in either field stops here and never reaches the query.
		if (StringUtils.isBlank(pubCdTyp) || StringUtils.isBlank(pubCdVal)) {
			pubCdInfo.setChildValue("MSG_CD", "CMM20200");
			HiATCUtils.addMsg(ctx, "CMM20200", new String[] { "PUB_CD_TYP OR PUB_CD_VAL IS NULL" });
			return 0;
		}

		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
		String qryPubCd = "SELECT PUB_CD_VAL FROM CMMTPUBC WHERE PUB_CD_TYP = ? AND PUB_CD_VAL = ?";
		if (log.isInfoEnabled()) {
			log.info("Execute SQL:[" + qryPubCd + "][" + pubCdTyp + "][" + pubCdVal + "]");
		}
		List<Map<String, String>> pubCdList = dbUtil.execQueryBind(qryPubCd, new String[] { pubCdTyp, pubCdVal });
		// A null result is treated the same as no rows. The lookup only checks that a row exists,
		// so duplicate rows change nothing.
		if (null == pubCdList || pubCdList.size() == 0) {
			pubCdInfo.setChildValue("MSG_CD", "CMM20001");
			HiATCUtils.addMsg(ctx, "CMM20001", new String[] { pubCdTyp + " " + pubCdVal + " NOT EXIST" });
			return 0;
		}

		pubCdInfo.setChildValue("MSG_CD", "CMM00000");
		HiATCUtils.addMsg(ctx, "CMM00000", new String[] {});
		return 0;
	}
}
