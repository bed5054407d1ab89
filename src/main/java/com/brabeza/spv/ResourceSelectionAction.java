/*
 * Gives StatusSelectionListener the toolbar, the resourceAll entry and the RESOURCE column, and
 * supplies criteria by passing the combo's selected text to FilterToolBar.parseCriteriaFor.
 */
package com.brabeza.spv;

import java.util.LinkedList;

import javax.swing.JComboBox;

import com.brabeza.FilterCriterion;

/**
 * A choice in the resource combo: all, a host, or a user behind the grouped prefix.
 */
class ResourceSelectionAction extends StatusSelectionListener {
    ResourceSelectionAction(FilterToolBar toolBar) {
        super(toolBar, FilterToolBar.resourceAll, FilterColumn.RESOURCE);
    }

    @Override
    LinkedList<FilterCriterion> criteriaFor(JComboBox combo) {
        return FilterToolBar.parseCriteriaFor(toolBar, combo.getSelectedItem().toString());
    }
}
