package com.brinofen.urm.atc;

import com.brinofen.database.HiDataBaseUtil;
import com.brinofen.host.HiAtcRunner;
import com.brinofen.message.HiETF;
import com.brinofen.message.HiMessageContext;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * A fresh in-memory database with the shipped schema for each test; components run through the
 * runner's own wiring.
 */
abstract class AtcTestBase {
	Connection conn;
	HiDataBaseUtil db;
	HiETF body;
	int ret;

	@BeforeEach
	void openDatabase() throws Exception {
		conn = DriverManager.getConnection("jdbc:h2:mem:");
		HiAtcRunner.createSchema(conn);
		db = new HiDataBaseUtil(conn);
	}

	@AfterEach
	void closeDatabase() throws Exception {
		conn.close();
	}

	/** Inserts a row given as COLUMN=value pairs. */
	void row(String table, String... pairs) throws Exception {
		List<String> names = new ArrayList<String>();
		List<String> values = new ArrayList<String>();
		for (String pair : pairs) {
			names.add(pair.substring(0, pair.indexOf('=')));
			values.add(pair.substring(pair.indexOf('=') + 1));
		}
		String marks = String.join(",", Collections.nCopies(names.size(), "?"));
		db.execUpdateBind("INSERT INTO " + table + " (" + String.join(",", names) + ") VALUES (" + marks + ")",
				values.toArray(new String[0]));
	}

	List<Map<String, String>> rows(String sql, String... args) throws Exception {
		return db.execQueryBind(sql, args);
	}

	/** Runs the component as the runner does, with NAME=value and GWA.NAME=value pairs. */
	HiETF run(String atc, String... pairs) throws Exception {
		HiMessageContext ctx = HiAtcRunner.newContext(db, pairs);
		ret = HiAtcRunner.call(atc, ctx);
		body = ctx.getCurrentMsg().getETFBody();
		return body;
	}

	/** base then more; a later pair of the same name wins in the runner. */
	static String[] with(String[] base, String... more) {
		String[] pairs = Arrays.copyOf(base, base.length + more.length);
		System.arraycopy(more, 0, pairs, base.length, more.length);
		return pairs;
	}

	String msgCd() {
		return body.getGrandChildValue("GWA.MSG_CD");
	}

	String out(String name) {
		return body.getGrandChildValue("OUT_DAT." + name);
	}
}
