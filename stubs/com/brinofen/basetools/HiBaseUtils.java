/*
 * Stand-in for the transaction platform's base tools (not the platform's code): the body's input
 * and output nodes, and entity inserts and updates. The table of HiXxxxInfo is URMTXXXX.
 */
package com.brinofen.basetools;

import com.brinofen.exception.HiException;
import com.brinofen.hilib.HiATLParam;
import com.brinofen.message.HiETF;
import com.brinofen.message.HiMessageContext;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HiBaseUtils {

	/** The body's INP_DAT node, or null when the body has none. */
	public static HiETF getInputData(HiATLParam args, HiMessageContext ctx) {
		return ctx.getCurrentMsg().getETFBody().getChildNode("INP_DAT");
	}

	/** The body's OUT_DAT node, created when absent. */
	public static HiETF getOutputData(HiMessageContext ctx) {
		HiETF body = ctx.getCurrentMsg().getETFBody();
		HiETF out = body.getChildNode("OUT_DAT");
		return out != null ? out : body.appendNode("OUT_DAT");
	}

	/** Inserts the entity's non-null fields into its table; returns the rows inserted. */
	public static int insertRecord(HiMessageContext ctx, Object entity) throws HiException {
		Map<String, String> fields = fieldsOf(entity);
		StringBuilder names = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		for (String name : fields.keySet()) {
			names.append(names.length() == 0 ? "" : ",").append(name);
			marks.append(marks.length() == 0 ? "?" : ",?");
		}
		String sql = "INSERT INTO " + tableOf(entity) + " (" + names + ") VALUES (" + marks + ")";
		return ctx.getDataBaseUtil().execUpdateBind(sql, fields.values().toArray(new String[0]));
	}

	/**
	 * Sets the entity's non-null fields outside condList on the rows whose condList fields equal the
	 * entity's; returns the rows updated.
	 */
	public static int updateRecord(HiMessageContext ctx, Object entity, ArrayList<String> condList)
			throws HiException {
		Map<String, String> fields = fieldsOf(entity);
		StringBuilder sets = new StringBuilder();
		List<String> args = new ArrayList<String>();
		for (Map.Entry<String, String> field : fields.entrySet()) {
			if (!condList.contains(field.getKey())) {
				sets.append(sets.length() == 0 ? "" : ",").append(field.getKey()).append(" = ?");
				args.add(field.getValue());
			}
		}
		StringBuilder where = new StringBuilder();
		for (String cond : condList) {
			where.append(where.length() == 0 ? "" : " AND ").append(cond).append(" = ?");
			args.add(fields.get(cond));
		}
		String sql = "UPDATE " + tableOf(entity) + " SET " + sets + " WHERE " + where;
		return ctx.getDataBaseUtil().execUpdateBind(sql, args.toArray(new String[0]));
	}

	/** The non-null values of the entity's String getXXX() methods, by XXX. */
	public static Map<String, String> fieldsOf(Object entity) throws HiException {
		Map<String, String> fields = new TreeMap<String, String>();
		try {
			for (Method m : entity.getClass().getMethods()) {
				if (m.getName().startsWith("get") && m.getParameterCount() == 0
						&& m.getReturnType() == String.class) {
					String value = (String) m.invoke(entity);
					if (value != null) {
						fields.put(m.getName().substring(3), value);
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new HiException("cannot read " + entity.getClass().getName(), e);
		}
		return fields;
	}

	private static String tableOf(Object entity) {
		String name = entity.getClass().getSimpleName();
		return "URMT" + name.substring(2, name.length() - 4).toUpperCase();
	}
}
