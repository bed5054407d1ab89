/*
 * Turns the level combo's choice into a single EQUALS criterion on the level field.
 */
package com.brabeza.spv;

import java.util.LinkedList;

import javax.swing.JComboBox;

import com.brabeza.FilterCriterion;
import com.brabeza.Operator;

/**
 * A choice in the level combo: all, none (level 0) or a level.
 */
class LevelSelectionAction extends StatusSelectionListener {
    LevelSelectionAction(FilterToolBar toolBar) {
        super(toolBar, FilterToolBar.levelAll, FilterColumn.LEVEL);
    }

    @Override
    LinkedList<FilterCriterion> criteriaFor(JComboBox combo) {
        Object choice = combo.getSelectedItem();
        // The none label means level 0, and any other item is read as a number, so a label that is
        // not a number throws NumberFormatException; the int is boxed to Integer to match
        // SearchResult.getLevel under equals.
        int level = FilterToolBar.levelNone.equals(choice) ? 0 : Integer.parseInt(choice.toString());
        return FilterCriterion.single(FilterCriterion.LEVEL, Operator.EQUALS, level, null, true);
    }
}
