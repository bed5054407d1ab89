/*
 * Three callbacks that ListenerRegistry calls on every registered filter listener.
 */
package com.brabeza.spv;

import java.util.List;

import com.brabeza.Value;

/**
 * Told when busy work starts and stops, and when the shown matches change.
 */
interface FilterListener {
    void onStart();

    void onStop();

    void onModelChanged(Value activeModel, List<Value> models);
}
