/*
 * Keeps one record with its MatchItems in the order added and a collapsed flag that starts false;
 * ResultView.getVisibleLines always prints the record's line, and its items only while the group
 * is expanded.
 */
package com.brabeza.spv;

import java.util.LinkedList;

import com.brabeza.MatchItem;
import com.brabeza.SearchResult;

/**
 * A record and its matches, as one group of rows.
 */
class ResultGroup {
    private final SearchResult record;
    private final LinkedList<MatchItem> items = new LinkedList<MatchItem>();
    private boolean collapsed = false;

    ResultGroup(GroupedTableModel model, SearchResult record) {
        this.record = record;
    }

    SearchResult getRecord() {
        return record;
    }

    LinkedList<MatchItem> getItems() {
        return items;
    }

    void addItem(MatchItem item) {
        items.add(item);
    }

    boolean isCollapsed() {
        return collapsed;
    }

    void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }
}
