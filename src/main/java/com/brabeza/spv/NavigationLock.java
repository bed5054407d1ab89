/*
 * One static flag for the whole program; SPVFrame.navigate sets it before applying a filter and
 * clears it in a finally block.
 */
package com.brabeza.spv;

/**
 * Held while a view applies a filter.
 */
class NavigationLock {
    private static boolean locked = false;

    static boolean isLocked() {
        return locked;
    }

    static void lock() {
        locked = true;
    }

    static void unlock() {
        locked = false;
    }
}
