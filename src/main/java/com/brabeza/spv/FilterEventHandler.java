/*
 * Keeps the given toolbar in a final field that other code in the package reads as toolBar.
 */
package com.brabeza.spv;

/**
 * Holds the filter toolbar whose events it stands for.
 */
class FilterEventHandler {
    final FilterToolBar toolBar;

    FilterEventHandler(FilterToolBar toolBar) {
        this.toolBar = toolBar;
    }
}
