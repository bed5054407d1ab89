/*
 * Keeps the loaded records and found items, derives user names and the criteria text from them,
 * and reads a few settings entries through ConfigStore. The font name is static, so all instances
 * share it.
 */
package com.brabeza;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Set;
import java.util.TreeSet;

import com.brabeza.spv.ConfigStore;

/**
 * What the program shows and the preferences it reads from the settings.
 */
public class Preferences2 {
    private static String fontName = "";

    private LinkedList items = new LinkedList();
    private LinkedList<SearchResult> records = new LinkedList<SearchResult>();

    public LinkedList getItems() {
        return items;
    }

    public void setItems(LinkedList items) {
        this.items = items;
    }

    public LinkedList<SearchResult> getRecords() {
        return records;
    }

    public void setRecords(LinkedList<SearchResult> records) {
        this.records = records;
    }

    /**
     * The TreeSet keeps the names sorted and free of duplicates; records whose user is empty are
     * skipped.
     */
    public Set<String> getUserNames() {
        Set<String> users = new TreeSet<String>();
        for (SearchResult record : records) {
            if (record.getUser().length() > 0) {
                users.add(record.getUser());
            }
        }
        return users;
    }

    /**
     * Any-value criteria write an empty text and are skipped, so the result has no empty part and
     * no stray semicolon for FilterCriterion.parse to split on.
     */
    public String formatCriteria(LinkedList<FilterCriterion> criteria) {
        StringBuilder text = new StringBuilder();
        for (FilterCriterion criterion : criteria) {
            String one = criterion.toString();
            if (one.length() > 0) {
                text.append(text.length() > 0 ? ";" : "").append(one);
            }
        }
        return text.toString();
    }

    public int getFirstDayOfWeek() {
        return Calendar.getInstance().getFirstDayOfWeek();
    }

    /** The ids of the setting excludedIds, a comma-separated list. */
    public ArrayList<Integer> getExcludedIds() {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        // A missing setting reads as an empty text, which splits into one blank part and gives an
        // empty list; a part that is not a number throws NumberFormatException.
        for (String id : ConfigStore.getSetting("excludedIds").split(",")) {
            if (id.trim().length() > 0) {
                ids.add(Integer.valueOf(id.trim()));
            }
        }
        return ids;
    }

    /** The setting filtersLocked: the filters may not be changed. */
    public boolean areFiltersLocked() {
        // Only the text true, in any case, locks the filters; a missing setting gives false.
        return Boolean.parseBoolean(ConfigStore.getSetting("filtersLocked"));
    }

    public static void setFontName(String name) {
        fontName = name;
    }

    public static String getFontName() {
        return fontName;
    }
}
