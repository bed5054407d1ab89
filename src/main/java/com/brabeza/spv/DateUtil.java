/*
 * Static helpers that change a Calendar in place or map a month to its quarter, used by
 * FilterCriterion.previous and the date dialogs.
 */
package com.brabeza.spv;

import java.util.Calendar;

/**
 * Calendar arithmetic for the date filters.
 */
public class DateUtil {

    /** To the start of the day, or to the first day of the month. */
    public static void truncate(Calendar calendar, boolean toMonth) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (toMonth) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /** The quarter, 1 to 4, of a month counted from 0. */
    public static int quarterOf(int month) {
        // Months 0 to 2 give 1, months 3 to 5 give 2, and month 11 gives 4.
        return month / 3 + 1;
    }
}
