/*
 * Stand-in for the transaction platform's database access (not the platform's code), over one JDBC
 * connection. Arguments are bound in order; SQL errors are wrapped in HiException.
 */
package com.brinofen.database;

import com.brinofen.exception.HiException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HiDataBaseUtil {
	private final Connection conn;

	public HiDataBaseUtil(Connection conn) {
		this.conn = conn;
	}

	/** The rows as HashMaps keyed by upper-case column label, values as strings; empty when none. */
	public List<Map<String, String>> execQueryBind(String sql, String[] args) throws HiException {
		try (PreparedStatement ps = prepare(sql, args); ResultSet rs = ps.executeQuery()) {
			ResultSetMetaData meta = rs.getMetaData();
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			while (rs.next()) {
				HashMap<String, String> row = new HashMap<String, String>();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					row.put(meta.getColumnLabel(i).toUpperCase(), rs.getString(i));
				}
				rows.add(row);
			}
			return rows;
		} catch (SQLException e) {
			throw new HiException("SQL failed: " + sql, e);
		}
	}

	/** Runs an insert or update and returns the rows it changed. */
	public int execUpdateBind(String sql, String[] args) throws HiException {
		try (PreparedStatement ps = prepare(sql, args)) {
			return ps.executeUpdate();
		} catch (SQLException e) {
			throw new HiException("SQL failed: " + sql, e);
		}
	}

	private PreparedStatement prepare(String sql, String[] args) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < args.length; i++) {
			ps.setString(i + 1, args[i]);
		}
		return ps;
	}
}
