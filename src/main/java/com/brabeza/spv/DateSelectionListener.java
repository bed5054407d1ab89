/*
 * Replaces the status listener's action so that a date choice calls the toolbar's applyDateRange
 * with an empty text and null, unless the toolbar is suppressed or checkAccess returns true.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

/**
 * A choice in the date combo: the toolbar works out the period.
 */
class DateSelectionListener extends StatusSelectionListener {
    DateSelectionListener(FilterToolBar toolBar, String allLabel) {
        super(toolBar, allLabel, FilterColumn.DATE);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (!FilterToolBar.isSuppressed(toolBar) && !FilterToolBar.checkAccess(toolBar)) {
            toolBar.applyDateRange("", null);
        }
    }
}
