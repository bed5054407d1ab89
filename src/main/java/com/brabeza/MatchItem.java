/*
 * Holds, without change, a found SearchResult, one of its Value entries and an int location, which
 * getLocation hands out boxed as an Integer.
 */
package com.brabeza;

/**
 * An entry that a search found, with its record and its line number.
 */
public class MatchItem {
    private final SearchResult record;
    private final Value value;
    private final int location;

    public MatchItem(SearchResult record, Value value, int location) {
        this.record = record;
        this.value = value;
        this.location = location;
    }

    public SearchResult getRecord() {
        return record;
    }

    public Value getValue() {
        return value;
    }

    public Integer getLocation() {
        return location;
    }
}
