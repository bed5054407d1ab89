/*
 * Turns a selection in a filter toolbar combo into criteria for one column and hands them to
 * FilterToolBar.applyCriteriaFor. The column defaults to STATUS. A subclass can pass another
 * column or override criteriaFor to build different criteria.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.FilterCriterion;
import com.brabeza.Operator;

/**
 * A choice in the status combo: the "all" label takes the column's criteria away, any other
 * option asks for the value equal to its index. The other combos' listeners extend it.
 */
class StatusSelectionListener extends AbstractAction {
    final FilterToolBar toolBar;
    final String allLabel;
    private final FilterColumn column;

    StatusSelectionListener(FilterToolBar toolBar, String allLabel) {
        this(toolBar, allLabel, FilterColumn.STATUS);
    }

    StatusSelectionListener(FilterToolBar toolBar, String allLabel, FilterColumn column) {
        this.toolBar = toolBar;
        this.allLabel = allLabel;
        this.column = column;
    }

    public void actionPerformed(ActionEvent e) {
        // If the toolbar is suppressed or checkAccess returns true, the choice is dropped before
        // the combo is read, and the column's criteria stay as they were.
        if (FilterToolBar.isSuppressed(toolBar) || FilterToolBar.checkAccess(toolBar)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        LinkedList<FilterCriterion> criteria = null;
        // Null criteria mean the all label was chosen. The label is compared with equals against
        // the selected item, so only an item equal to the label counts as all.
        if (!allLabel.equals(combo.getSelectedItem())) {
            criteria = criteriaFor(combo);
        }
        FilterToolBar.applyCriteriaFor(toolBar, column, criteria);
    }

    LinkedList<FilterCriterion> criteriaFor(JComboBox combo) {
        // Matches the column's ordinal against the selected index, so the option at index 2
        // filters for value 2.
        return FilterCriterion.single(column.ordinal(), Operator.EQUALS, combo.getSelectedIndex(), null, true);
    }
}
