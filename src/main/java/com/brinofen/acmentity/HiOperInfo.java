/*
 * Pairs USR_NO with USR_OPR_LOG_ID as two String fields with plain accessors; both start null and
 * accept any value, null included.
 */
package com.brinofen.acmentity;

/**
 * A row of URMTOPER: a user's operator.
 */
public class HiOperInfo {
	private String USR_NO;
	private String USR_OPR_LOG_ID;

	public String getUSR_NO() {
		return USR_NO;
	}

	public void setUSR_NO(String USR_NO) {
		this.USR_NO = USR_NO;
	}

	public String getUSR_OPR_LOG_ID() {
		return USR_OPR_LOG_ID;
	}

	public void setUSR_OPR_LOG_ID(String USR_OPR_LOG_ID) {
		this.USR_OPR_LOG_ID = USR_OPR_LOG_ID;
	}
}
