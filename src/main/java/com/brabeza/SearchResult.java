/*
 * Holds the header fields of one record and its list of entries, which Dictionary fills after
 * construction through getEntries. The numeric fields are returned boxed so FilterCriterion can
 * compare them as Comparable values.
 */
package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * One dictionary file: its header fields and its entries.
 */
public class SearchResult {
    private final Integer id;
    private final String name;
    private final int status;
    private final int type;
    private final Date date;
    private final int level;
    private final String resourceName;
    private final String user;
    /**
     * getEntries hands out this same list, so callers add to it directly; getCount is its size.
     */
    private final LinkedList<Value> entries = new LinkedList<Value>();

    public SearchResult(Integer id, String name, int status, int type, Date date, int level,
            String resourceName, String user) {
        this.id = id;
        this.name = name;
        this.status = status;
        this.type = type;
        this.date = date;
        this.level = level;
        this.resourceName = resourceName;
        this.user = user;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getType() {
        return type;
    }

    public Date getDate() {
        return date;
    }

    public Integer getLevel() {
        return level;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getUser() {
        return user;
    }

    public LinkedList<Value> getEntries() {
        return entries;
    }

    public Integer getCount() {
        return entries.size();
    }
}
