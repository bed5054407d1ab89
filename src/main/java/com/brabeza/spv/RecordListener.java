/*
 * Callback with one method that receives the loaded records as a list.
 */
package com.brabeza.spv;

import java.util.List;

import com.brabeza.SearchResult;

/**
 * Told when the records are loaded.
 */
interface RecordListener {
    void onRecordsLoaded(List<SearchResult> records);
}
