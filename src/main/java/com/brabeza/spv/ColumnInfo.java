/*
 * Holds a column's title, width and alignment for the result table; titles lists the four column
 * names that the table offers.
 */
package com.brabeza.spv;

/**
 * A column of the result table: title, width and alignment.
 */
class ColumnInfo {
    static final String[] titles = { "Status", "Entry", "Count / Line", "Id" };

    private final String title;
    private final int width;
    private final int alignment;

    ColumnInfo(String title, int width, int alignment, int index) {
        this.title = title;
        this.width = width;
        this.alignment = alignment;
    }

    String getTitle() {
        return title;
    }

    int getWidth() {
        return width;
    }

    int getAlignment() {
        return alignment;
    }
}
