/*
 * Asks DatePickerDialog.pick for two days and stores the first day as start and the end of the
 * second day as end in static fields, which the getters read afterwards.
 */
package com.brabeza.spv;

import java.awt.Window;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A small modal dialog that asks for a first and a last day; result 1 is OK.
 */
class DateRangeDialog {
    private static int result = 0;
    private static Date start = null;
    private static Date end = null;

    static void show(Window owner) {
        Date[] dates = DatePickerDialog.pick(owner, PickerMode.DATE, 2);
        // On cancel only result changes; start and end keep the previous range.
        result = dates == null ? 2 : 1;
        if (dates != null) {
            start = dates[0];
            Calendar last = new GregorianCalendar();
            last.setTime(dates[1]);
            // One day forward, then one second back: the second day's midnight becomes 23:59:59 of
            // that same day.
            last.add(Calendar.DAY_OF_MONTH, 1);
            last.add(Calendar.SECOND, -1);
            end = last.getTime();
        }
    }

    static int getResult() {
        return result;
    }

    static Date getStart() {
        return start;
    }

    /** The last second of the last day. */
    static Date getEnd() {
        return end;
    }
}
