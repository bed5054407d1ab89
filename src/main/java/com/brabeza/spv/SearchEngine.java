/*
 * Walks every record of the dictionary and skips records whose id is not among the enabled files.
 * When an id is given, it also skips records with any other id. For each remaining entry whose
 * first text matches the lowercased query, it collects a MatchItem with the record, the entry and
 * its line.
 */
package com.brabeza.spv;

import java.util.Locale;
import java.util.Vector;

import com.brabeza.MatchItem;
import com.brabeza.SearchResult;
import com.brabeza.Value;

/**
 * Finds the entries whose first text starts with (type 0), contains (1) or equals (2) the query,
 * ignoring case.
 */
class SearchEngine {

    Vector<MatchItem> search(String query, int type, Integer id, Dictionary dictionary) {
        Vector<MatchItem> matches = new Vector<MatchItem>();
        Vector<Integer> enabled = dictionary.getEnabledFiles();
        // Both the query and each word are lowered with Locale.ROOT, so matching does not shift
        // with the default locale; under a Turkish locale, for example, "I" would not lower to
        // "i".
        String wanted = query.toLowerCase(Locale.ROOT);
        for (SearchResult record : dictionary.getRecords()) {
            if (!enabled.contains(record.getId()) || (id != null && !id.equals(record.getId()))) {
                continue;
            }
            for (Value value : record.getEntries()) {
                String word = value.getText(0).toLowerCase(Locale.ROOT);
                // Any type other than 0 or 1 falls through to equality, so type 5 behaves like
                // type 2.
                if (type == 0 ? word.startsWith(wanted) : type == 1 ? word.contains(wanted) : word.equals(wanted)) {
                    matches.add(new MatchItem(record, value, value.getLine()));
                }
            }
        }
        return matches;
    }
}
