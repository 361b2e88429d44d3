/*
 * Stand-in for the transaction host (not the platform's code): builds the message and context,
 * calls one atc component's execute and prints the outcome.
 *
 * Usage: HiAtcRunner NAME [GWA.FIELD=value | FIELD=value ...]
 * A simple NAME is looked up in com.brinofen.urm.atc. GWA.FIELD goes to the GWA node, any other
 * field to INP_DAT (no INP_DAT node when none is given). The database is the JDBC URL of the
 * system property urm.db.url, by default an H2 file database urmdb in the working folder; the
 * schema is created on it when missing.
 */
package com.brinofen.host;

import com.brinofen.database.HiDataBaseUtil;
import com.brinofen.hilib.HiATLParam;
import com.brinofen.message.HiETF;
import com.brinofen.message.HiMessage;
import com.brinofen.message.HiMessageContext;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;

public class HiAtcRunner {

	public static void main(String[] args) throws Exception {
		if (args.length == 0) {
			System.err.println("usage: HiAtcRunner NAME [GWA.FIELD=value | FIELD=value ...]");
			System.exit(2);
		}
		try (Connection conn = DriverManager.getConnection(System.getProperty("urm.db.url", "jdbc:h2:./urmdb"))) {
			createSchema(conn);
			HiMessageContext ctx = newContext(new HiDataBaseUtil(conn), Arrays.copyOfRange(args, 1, args.length));
			int ret = call(args[0], ctx);
			System.out.println("return " + ret);
			System.out.print(ctx.getCurrentMsg().getETFBody());
		}
	}

	/** Creates the tables that are missing, from the shipped schema. */
	public static void createSchema(Connection conn) throws SQLException {
		try (Statement st = conn.createStatement()) {
			st.execute("RUNSCRIPT FROM 'classpath:/urm-schema.sql'");
		}
	}

	/** A context whose body holds GWA and, when a field is given, INP_DAT, filled from the pairs. */
	public static HiMessageContext newContext(HiDataBaseUtil db, String[] pairs) {
		HiETF body = new HiETF("ROOT");
		HiETF gwa = body.appendNode("GWA");
		HiETF inp = null;
		for (String pair : pairs) {
			int eq = pair.indexOf('=');
			String name = pair.substring(0, eq);
			String value = pair.substring(eq + 1);
			if (name.startsWith("GWA.")) {
				gwa.setChildValue(name.substring(4), value);
			} else {
				if (inp == null) {
					inp = body.appendNode("INP_DAT");
				}
				inp.setChildValue(name, value);
			}
		}
		return new HiMessageContext(new HiMessage(body), db);
	}

	/** Calls the component's static execute(HiATLParam, HiMessageContext) with an empty HiATLParam. */
	public static int call(String name, HiMessageContext ctx) throws Exception {
		String className = name.contains(".") ? name : "com.brinofen.urm.atc." + name;
		try {
			return (Integer) Class.forName(className).getMethod("execute", HiATLParam.class, HiMessageContext.class)
					.invoke(null, new HiATLParam(), ctx);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof Exception) {
				throw (Exception) e.getCause();
			}
			throw e;
		}
	}
}
