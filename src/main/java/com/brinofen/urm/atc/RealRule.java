/*
 * Validates a user's real-name details from the input node. The name must be non-blank, at most 15
 * characters and made only of CJK characters apart from middle dots, and the ID number is checked
 * according to the ID type. execute reports each outcome by adding a message code to the context
 * and returns 0 on every path, so callers read the message, not the return value. For types 00 and
 * 99 it calls VerifyId, which checks digits, the two-digit prefix, an embedded date and a weighted
 * check character.
 */
package com.brinofen.urm.atc;

import com.brinofen.atc.common.HiATCUtils;
import com.brinofen.basetools.HiBaseUtils;
import com.brinofen.exception.HiException;
import com.brinofen.hilib.HiATLParam;
import com.brinofen.message.HiETF;
import com.brinofen.message.HiMessageContext;
import com.brinofen.urm.HiURMMessageCode;
import com.brinofen.util.HiDateUtils;
import com.brinofen.util.HiStringManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

public class RealRule {
	static HiStringManager sm = HiStringManager.getManager();

	public static int execute(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		HiETF usrInfo = HiBaseUtils.getInputData(argsMap, ctx);
		if (usrInfo == null) {
			HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL);
			return 0;
		}

		String userName = usrInfo.getChildValue("USR_NAME");
		String IDType = usrInfo.getChildValue("ID_TYP");
		String IDNo = usrInfo.getChildValue("ID_NO");

		// User name cann't be blank
		if (StringUtils.isBlank(userName)) {
			HiATCUtils.addMsg(ctx, HiURMMessageCode.USER_NAME_ERR);
			return 0;
		}

		// User IDType cann't be blank
		if (StringUtils.isBlank(IDType)) {
			HiATCUtils.addMsg(ctx, HiURMMessageCode.ID_TYPE_CANT_UPD_REAL);
			return 0;
		}

		// User name limited to 15 characters
		if (userName.length() > 15) {
			HiATCUtils.addMsg(ctx, HiURMMessageCode.USER_NAME_ERR);
			return 0;
		}

		// User name only contain Chinese-character
		String pattern = "[\\u4e00-\\u9fa5]+";
		Pattern p = Pattern.compile(pattern);
		// Middle dots (U+00B7) are removed so they may appear inside a name. replaceAll then
		// deletes every run of CJK characters, and anything left is a disallowed character. Two
		// CJK characters joined by a dot leave an empty string and pass, while a Latin letter or
		// space is left behind and rejects the name.
		userName = userName.replace("\u00b7", "");
		Matcher matcher = p.matcher(userName);
		String nonChinese = matcher.replaceAll("");
		if (nonChinese.length() > 0) {
			HiATCUtils.addMsg(ctx, HiURMMessageCode.USER_NAME_ERR);
			return 0;
		}

		if (StringUtils.equals(IDType, "00") || StringUtils.equals(IDType, "99")) {
			// Here IDNo is known to be non-null with 15 or 18 characters, which VerifyId relies on
			// for its substrings. Any nonzero result from it maps to IDNO_RUL_INVALID.
			if (IDNo != null && (IDNo.length() == 15 || IDNo.length() == 18)) {
				int retCd = VerifyId(argsMap, ctx, usrInfo);
				if (retCd != 0) {
					HiATCUtils.addMsg(ctx, HiURMMessageCode.IDNO_RUL_INVALID);
					return 0;
				}
			} else {
				HiATCUtils.addMsg(ctx, HiURMMessageCode.IDNO_RUL_INVALID);
				return 0;
			}
		}
		if (StringUtils.equals(IDType, "05")) {
			// The first character must be H or M and the rest digits. A null IDNo gives a null
			// prefix and is rejected, while a lone H or M passes because StringUtils.isNumeric
			// accepts the empty remainder.
			String subIDNo1 = StringUtils.substring(IDNo, 0, 1);
			String subIDNo2 = StringUtils.substring(IDNo, 1);
			if (!(StringUtils.equals(subIDNo1, "H") || StringUtils.equals(subIDNo1, "M"))) {
				HiATCUtils.addMsg(ctx, HiURMMessageCode.IDNO_RUL_INVALID);
				return 0;
			}
			if (!(StringUtils.isNumeric(subIDNo2))) {
				HiATCUtils.addMsg(ctx, HiURMMessageCode.IDNO_RUL_INVALID);
				return 0;
			}
		}
		if (StringUtils.equals(IDType, "02") || StringUtils.equals(IDType, "03") || 
				StringUtils.equals(IDType, "06") ||StringUtils.equals(IDType, "07"))  {
			HiATCUtils.addMsg(ctx, HiURMMessageCode.URM_SUCC);
			return 0;
		}

		// A type not listed here gets ID_TYPE_CANT_UPD_REAL instead of success.
		if ((StringUtils.equals(IDType, "00"))
				|| (StringUtils.equals(IDType, "01"))
						|| (StringUtils.equals(IDType, "02")) 
								|| (StringUtils.equals(IDType, "03"))
								|| (StringUtils.equals(IDType, "04")) 
								|| (StringUtils.equals(IDType, "05"))
								|| (StringUtils.equals(IDType, "06"))
								|| (StringUtils.equals(IDType, "07")) 
								|| (StringUtils.equals(IDType, "08"))
								|| (StringUtils.equals(IDType, "09"))
								|| (StringUtils.equals(IDType, "99"))) {
			HiATCUtils.addMsg(ctx, HiURMMessageCode.URM_SUCC);
		} else {
			HiATCUtils.addMsg(ctx, HiURMMessageCode.ID_TYPE_CANT_UPD_REAL);
		}
		
		return 0;
	}

	/**
	 * Returns 0 if every check passes and -1 otherwise. Checks do not stop early; a failure only
	 * sets ret and the later steps still run.
	 */
	public static int VerifyId(HiATLParam argsMap, HiMessageContext ctx,
			HiETF usrInfo) throws HiException {

		int ret = 0;
		// Power gene
		int[] PowerGene = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2, 1 };
		// Indexed by the weighted sum modulo 11, which lies in 0..10, giving the expected 18th
		// character; a sum of 35 leaves 2 and expects X.
		char[] Remainder = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };
		int[] District = { 11, 12, 13, 14, 15, 21, 22, 23, 31, 32, 33, 34, 35, 36, 37, 41, 42, 43, 44, 45, 46, 50, 51, 52, 53, 54, 61, 62, 63, 64, 65 };
		int iSum = 0;
		int i;

		// Check id_no's length
		String IDNo = usrInfo.getChildValue("ID_NO");
		int IDNoLen = IDNo.trim().length();
		if (IDNoLen != 15 && IDNoLen != 18) {
			ret = -1;
		}

		// Check whether id_no's district code are true
		int districtCode = NumberUtils.toInt(IDNo.substring(0, 2));
		int num = District.length;
		for (i = 0; i < num; i++) {
			if (District[i] == districtCode) {
				break;
			}
		}
		if (i == num) {
			ret = -1;
		}

		// Inserting 19 after the sixth character widens 15 characters to 17, so positions 6..13
		// are checked as a date for both lengths.
		if (IDNoLen == 15) {
			IDNo = IDNo.substring(0, 6) + "19" + IDNo.substring(6);
		}

		// Check date
		if (!HiDateUtils.chkDateFormat(IDNo.substring(6, 14))) {
			ret = -1;
		}

		// Check remainder
		for (i = 0; i < 17; i++) {
			char ch = IDNo.charAt(i);
			if (ch < '0' || ch > '9') {
				ret = -1;
			}
			iSum += (ch - '0') * PowerGene[i];
		}
		int remain = iSum % 11;

		// Only a widened 15-character number has length 17 here. It gets the computed character
		// appended, so for it the comparison below always matches.
		if (IDNo.length() == 17) {
			IDNo = IDNo + Remainder[remain];
		}

		if (Character.toUpperCase(IDNo.charAt(17)) != Remainder[remain]) {
			ret = -1;
		}

		return ret;
	}
}
