package com.brabeza.spv;

/**
 * Filter models are not taken while a view applies one.
 */
class ModelUpdates {
    static boolean isSuspended() {
        return NavigationLock.isLocked();
    }
}
