/*
 * Stand-in for the transaction platform's logger (not the platform's code): info lines go to
 * standard error.
 */
package com.brinofen.hilog4j;

public class Logger {
	public boolean isInfoEnabled() {
		return true;
	}

	public void info(String line) {
		System.err.println("INFO " + line);
	}
}
