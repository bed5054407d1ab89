/*
 * Immutable pair of a view id and a FilterModel; SPVFrame.navigate applies the filter only when
 * the current view's id equals this one.
 */
package com.brabeza.spv;

/**
 * Asks a view to show its results through a filter.
 */
class NavigationRequest {
    private final int viewId;
    private final FilterModel filterModel;

    NavigationRequest(int viewId, FilterModel filterModel) {
        this.viewId = viewId;
        this.filterModel = filterModel;
    }

    int getViewId() {
        return viewId;
    }

    FilterModel getFilterModel() {
        return filterModel;
    }
}
