/*
 * One eagerly created shared instance holds the last registered ResultView. getCurrentView returns
 * null until register is first called, and each later call replaces the view.
 */
package com.brabeza.spv;

/**
 * Knows the view that the window shows.
 */
class ViewRegistry {
    private static final ViewRegistry instance = new ViewRegistry();

    private ResultView currentView = null;

    static ViewRegistry getInstance() {
        return instance;
    }

    void register(ResultView view) {
        currentView = view;
    }

    ResultView getCurrentView() {
        return currentView;
    }
}
