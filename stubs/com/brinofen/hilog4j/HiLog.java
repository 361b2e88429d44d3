/*
 * Stand-in for the transaction platform's logging (not the platform's code).
 */
package com.brinofen.hilog4j;

import com.brinofen.message.HiMessage;

public class HiLog {
	private static final Logger LOGGER = new Logger();

	public static Logger getLogger(HiMessage msg) {
		return LOGGER;
	}
}
