/*
 * Called with whether the change was saved and with the toolbar that made it.
 */
package com.brabeza.spv;

/**
 * Told when the filter toolbar changed the filter.
 */
interface FilterOwner {
    void filterChanged(boolean saved, FilterToolBar toolBar);
}
