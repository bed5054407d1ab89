/*
 * Reuses the status listener's behaviour for the TYPE column: the selected index is matched
 * against that column, and the all label clears it.
 */
package com.brabeza.spv;

/**
 * A choice in the type combo.
 */
class TypeSelectionListener extends StatusSelectionListener {
    TypeSelectionListener(FilterToolBar toolBar, String allLabel) {
        super(toolBar, allLabel, FilterColumn.TYPE);
    }
}
