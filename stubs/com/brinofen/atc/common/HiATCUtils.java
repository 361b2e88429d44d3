/*
 * Stand-in for the transaction platform's component helpers (not the platform's code): the GWA
 * node, the outcome code, and copying between rows, entities and message nodes.
 */
package com.brinofen.atc.common;

import com.brinofen.basetools.HiBaseUtils;
import com.brinofen.exception.HiException;
import com.brinofen.message.HiETF;
import com.brinofen.message.HiMessageContext;

import java.lang.reflect.Method;
import java.util.Map;

public class HiATCUtils {

	/** The body's GWA node, created when absent. */
	public static HiETF getGWA(HiMessageContext ctx) {
		HiETF body = ctx.getCurrentMsg().getETFBody();
		HiETF gwa = body.getChildNode("GWA");
		return gwa != null ? gwa : body.appendNode("GWA");
	}

	public static void addMsg(HiMessageContext ctx, String code) {
		addMsg(ctx, code, new String[0]);
	}

	/** Records the outcome as GWA.MSG_CD, with the args joined in GWA.MSG_INF; the last call stands. */
	public static void addMsg(HiMessageContext ctx, String code, String[] args) {
		HiETF gwa = getGWA(ctx);
		gwa.setChildValue("MSG_CD", code);
		gwa.setChildValue("MSG_INF", String.join(" ", args));
	}

	/** Calls obj's setKEY(String) for each key of the map that it has a setter for. */
	public static void MapToObj(Map<?, ?> map, Object obj) throws HiException {
		try {
			for (Map.Entry<?, ?> entry : map.entrySet()) {
				Method setter;
				try {
					setter = obj.getClass().getMethod("set" + entry.getKey(), String.class);
				} catch (NoSuchMethodException e) {
					continue;
				}
				setter.invoke(obj, (String) entry.getValue());
			}
		} catch (ReflectiveOperationException e) {
			throw new HiException("cannot fill " + obj.getClass().getName(), e);
		}
	}

	/** Sets a child of etf for each non-null getXXX() of obj. */
	public static void objToETF(Object obj, HiETF etf) throws HiException {
		for (Map.Entry<String, String> field : HiBaseUtils.fieldsOf(obj).entrySet()) {
			etf.setChildValue(field.getKey(), field.getValue());
		}
	}
}
