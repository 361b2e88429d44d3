/*
 * Stand-in for the transaction platform's component arguments (not the platform's code): the
 * name-to-value map that the host hands to a component.
 */
package com.brinofen.hilib;

import java.util.HashMap;

public class HiATLParam extends HashMap<String, String> {
	private static final long serialVersionUID = 1L;
}
