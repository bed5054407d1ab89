/*
 * pick builds one date spinner per requested date, shows them in an OK/Cancel option pane and
 * returns the chosen days cut to midnight. show wraps pick for a single date and stores the
 * outcome in static fields, which getResult and getSelectedDate read afterwards, so they reflect
 * the latest show call.
 */
package com.brabeza.spv;

import java.awt.Window;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * A small modal dialog that asks for a date; result 1 is OK.
 */
class DatePickerDialog {
    /**
     * 0 before any show, 1 after OK, and 2 after Cancel or closing the pane.
     */
    private static int result = 0;
    private static Date selectedDate = null;

    static void show(Window owner, PickerMode mode) {
        Date[] dates = pick(owner, mode, 1);
        result = dates == null ? 2 : 1;
        selectedDate = dates == null ? null : dates[0];
    }

    static int getResult() {
        return result;
    }

    static Date getSelectedDate() {
        return selectedDate;
    }

    /** Asks for that many dates, each at the start of its day; null when cancelled. */
    static Date[] pick(Window owner, PickerMode mode, int count) {
        JPanel panel = new JPanel();
        JSpinner[] spinners = new JSpinner[count];
        for (int i = 0; i < count; i++) {
            spinners[i] = new JSpinner(new SpinnerDateModel());
            spinners[i].setEditor(new JSpinner.DateEditor(spinners[i], mode.pattern));
            panel.add(spinners[i]);
        }
        if (JOptionPane.showConfirmDialog(owner, panel, "Date", JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
            // Cancel and closing the window both end up here, because neither returns OK_OPTION.
            return null;
        }
        Date[] dates = new Date[count];
        for (int i = 0; i < count; i++) {
            Calendar day = new GregorianCalendar();
            day.setTime((Date) spinners[i].getValue());
            // Drops the time the spinner carries, so each date is 00:00:00.000 of its day.
            DateUtil.truncate(day, false);
            dates[i] = day.getTime();
        }
        return dates;
    }
}
