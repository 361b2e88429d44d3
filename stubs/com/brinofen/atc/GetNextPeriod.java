/*
 * Stand-in for the transaction platform's period component (not the platform's code). Reads
 * CurTime (yyyyMMdd), Period, and BegDate and EndDate (names of body nodes), and writes to the body
 * the first and last day of the period after the one that holds CurTime. Periods: W week (Monday to
 * Sunday), T ten days (1-10, 11-20, 21 to month end), M month, S quarter, H half year, Y year,
 * F one day.
 */
package com.brinofen.atc;

import com.brinofen.exception.HiException;
import com.brinofen.hiexpression.HiExpBasicFunctions;
import com.brinofen.hilib.HiATLParam;
import com.brinofen.message.HiETF;
import com.brinofen.message.HiMessageContext;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

public class GetNextPeriod {

	public int execute(HiATLParam args, HiMessageContext ctx) throws HiException {
		LocalDate cur = HiExpBasicFunctions.toDate(args.get("CurTime"));
		String period = args.get("Period");
		LocalDate beg;
		LocalDate end;
		if ("F".equals(period)) {
			beg = cur.plusDays(1);
			end = beg;
		} else if ("W".equals(period)) {
			beg = cur.with(TemporalAdjusters.next(DayOfWeek.MONDAY));
			end = beg.plusDays(6);
		} else if ("T".equals(period)) {
			if (cur.getDayOfMonth() <= 10) {
				beg = cur.withDayOfMonth(11);
				end = cur.withDayOfMonth(20);
			} else if (cur.getDayOfMonth() <= 20) {
				beg = cur.withDayOfMonth(21);
				end = cur.with(TemporalAdjusters.lastDayOfMonth());
			} else {
				beg = cur.plusMonths(1).withDayOfMonth(1);
				end = beg.withDayOfMonth(10);
			}
		} else {
			int months = "M".equals(period) ? 1 : "S".equals(period) ? 3 : "H".equals(period) ? 6
					: "Y".equals(period) ? 12 : 0;
			if (months == 0) {
				throw new HiException("unknown period: " + period);
			}
			int first = (cur.getMonthValue() - 1) / months * months + 1;
			beg = cur.withDayOfMonth(1).withMonth(first).plusMonths(months);
			end = beg.plusMonths(months).minusDays(1);
		}
		HiETF body = ctx.getCurrentMsg().getETFBody();
		body.setChildValue(args.get("BegDate"), HiExpBasicFunctions.toText(beg));
		body.setChildValue(args.get("EndDate"), HiExpBasicFunctions.toText(end));
		return 0;
	}
}
