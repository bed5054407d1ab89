/*
 * Reads every .txt file of a folder into a SearchResult, with ids from 1 in sort order, and adds
 * each later non-blank line as a Value. getEnabledFiles then keeps the ids that UiConfig does not
 * exclude.
 */
package com.brabeza.spv;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import com.brabeza.SearchResult;
import com.brabeza.Value;

/**
 * The *.txt files of a folder, in name order, one record each. Line 1 holds, tab-separated:
 * status, type, date (yyyy-MM-dd), level, resource, user. Every further non-empty line is an
 * entry of tab-separated texts.
 */
class Dictionary {
    private final LinkedList<SearchResult> records = new LinkedList<SearchResult>();

    Dictionary(File folder) throws IOException, ParseException {
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".txt"));
        // listFiles gives null when the folder is not a directory or cannot be read, which leaves
        // the record list empty.
        if (files == null) {
            return;
        }
        // Files sort by path, so within one folder they sort by name, and the ids follow that
        // order.
        Arrays.sort(files);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        int id = 1;
        for (File file : files) {
            List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
            String[] header = (lines.get(0) + "\t\t\t\t\t").split("\t", -1);
            // Drops the four characters of .txt from the end of the file name.
            String name = file.getName().substring(0, file.getName().length() - 4);
            SearchResult record = new SearchResult(id++, name, Integer.parseInt(header[0].trim()),
                    Integer.parseInt(header[1].trim()), dateFormat.parse(header[2]),
                    Integer.parseInt(header[3].trim()), header[4].trim(), header[5].trim());
            for (int line = 1; line < lines.size(); line++) {
                if (lines.get(line).trim().length() > 0) {
                    // line + 1 is the one-based line number, and blank lines still count toward
                    // it; split without a limit drops trailing empty texts, which Value.getText
                    // then reads as empty.
                    record.getEntries().add(new Value(lines.get(line).split("\t"), line + 1));
                }
            }
            records.add(record);
        }
    }

    LinkedList<SearchResult> getRecords() {
        return records;
    }

    /** The ids of the records that the settings do not exclude. */
    Vector<Integer> getEnabledFiles() {
        Vector<Integer> ids = new Vector<Integer>();
        for (SearchResult record : records) {
            if (UiConfig.isNotExcluded(record.getId())) {
                ids.add(record.getId());
            }
        }
        return ids;
    }
}
