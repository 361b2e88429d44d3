/*
 * Stand-in for the transaction platform's message (not the platform's code): holds the body tree.
 */
package com.brinofen.message;

public class HiMessage {
	private final HiETF body;

	public HiMessage(HiETF body) {
		this.body = body;
	}

	public HiETF getETFBody() {
		return body;
	}
}
