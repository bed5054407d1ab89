/*
 * SPVFrame.step checks isAvailable, then calls selectNext or selectPrevious and ignores the
 * returned Value.
 */
package com.brabeza.spv;

import com.brabeza.Value;

/**
 * Moves the selection from match to match.
 */
interface ResultNavigator {
    Value selectNext();

    Value selectPrevious();

    boolean isAvailable();
}
