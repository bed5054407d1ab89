/*
 * A single shared instance keeps filter and record listeners in registration order and calls each
 * one in turn, on the caller's thread, when an event is fired.
 */
package com.brabeza.spv;

import java.util.ArrayList;
import java.util.List;

import com.brabeza.SearchResult;
import com.brabeza.Value;

/**
 * Hands the program's events on to the listeners registered for them.
 */
class ListenerRegistry {
    private static final ListenerRegistry instance = new ListenerRegistry();

    private final List<FilterListener> filterListeners = new ArrayList<FilterListener>();
    private final List<RecordListener> recordListeners = new ArrayList<RecordListener>();

    static ListenerRegistry getInstance() {
        return instance;
    }

    /**
     * An object that implements both interfaces joins both lists, and registering the same object
     * twice makes it receive each event twice; nothing removes listeners.
     */
    void register(Object listener) {
        if (listener instanceof FilterListener) {
            filterListeners.add((FilterListener) listener);
        }
        if (listener instanceof RecordListener) {
            recordListeners.add((RecordListener) listener);
        }
    }

    void fireStart() {
        for (FilterListener listener : filterListeners) {
            listener.onStart();
        }
    }

    void fireStop() {
        for (FilterListener listener : filterListeners) {
            listener.onStop();
        }
    }

    void fireModelChanged(Value activeModel, List<Value> models) {
        for (FilterListener listener : filterListeners) {
            listener.onModelChanged(activeModel, models);
        }
    }

    /**
     * Only record listeners hear of loaded records; filter listeners hear only of start, stop and
     * model changes.
     */
    void fireRecordsLoaded(List<SearchResult> records) {
        for (RecordListener listener : recordListeners) {
            listener.onRecordsLoaded(records);
        }
    }
}
