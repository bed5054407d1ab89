/*
 * Implementers copy the state they need from a Preferences2 in applyPrefs.
 */
package com.brabeza.spv;

import com.brabeza.Preferences2;

/**
 * A part that takes its state from the preferences.
 */
public interface Configurable {
    void applyPrefs(Preferences2 prefs);
}
