/*
 * Stand-in for the transaction platform's checked exception (not the platform's code).
 */
package com.brinofen.exception;

public class HiException extends Exception {
	private static final long serialVersionUID = 1L;

	public HiException(String message) {
		super(message);
	}

	public HiException(String message, Throwable cause) {
		super(message, cause);
	}
}
