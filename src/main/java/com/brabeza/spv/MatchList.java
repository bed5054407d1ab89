/*
 * Holds the caller's own Vector of matches, not a copy, plus the index that ResultView.showResults
 * selects when it is above -1.
 */
package com.brabeza.spv;

import java.util.Vector;

/**
 * The matches of a search, with the one to select (-1: none).
 */
class MatchList {
    private final Vector matches;
    private final int selected;

    MatchList(Vector matches, int first, int selected) {
        this.matches = matches;
        this.selected = selected;
    }

    Vector getMatches() {
        return matches;
    }

    int getSelected() {
        return selected;
    }
}
