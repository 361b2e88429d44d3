/*
 * Stand-in for the transaction platform's amount type (not the platform's code): a decimal amount
 * over BigDecimal.
 */
package com.brinofen.atc.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.apache.commons.lang.StringUtils;

public class HiAmt {
	private final BigDecimal value;

	public HiAmt(int value) {
		this.value = BigDecimal.valueOf(value);
	}

	/** Null or blank is 0. */
	public HiAmt(String value) {
		this.value = StringUtils.isBlank(value) ? BigDecimal.ZERO : new BigDecimal(value.trim());
	}

	private HiAmt(BigDecimal value) {
		this.value = value;
	}

	public HiAmt add(HiAmt other) {
		return new HiAmt(value.add(other.value));
	}

	public HiAmt sub(HiAmt other) {
		return new HiAmt(value.subtract(other.value));
	}

	public HiAmt mul(HiAmt other) {
		return new HiAmt(value.multiply(other.value));
	}

	/** Divides, rounding half up to scale places. */
	public HiAmt div(int scale, HiAmt divisor) {
		return new HiAmt(value.divide(divisor.value, scale, RoundingMode.HALF_UP));
	}

	public int compareTo(HiAmt other) {
		return value.compareTo(other.value);
	}

	public String toString() {
		return value.toPlainString();
	}
}
