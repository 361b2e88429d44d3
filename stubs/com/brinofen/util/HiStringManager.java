/*
 * Stand-in for the transaction platform's string manager (not the platform's code): one shared
 * instance.
 */
package com.brinofen.util;

public class HiStringManager {
	private static final HiStringManager MANAGER = new HiStringManager();

	public static HiStringManager getManager() {
		return MANAGER;
	}
}
