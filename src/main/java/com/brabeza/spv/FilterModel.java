/*
 * Pairs a name with one criteria text per column, in FilterColumn order, and tells whether every
 * text means no filtering by comparing each text with its column's all label.
 */
package com.brabeza.spv;

import java.util.ArrayList;

/**
 * A named filter: one criteria text for each FilterColumn.
 */
class FilterModel {
    private static final String[] allLabels = { FilterToolBar.statusAll, FilterToolBar.typeAll,
            FilterToolBar.dateAll, FilterToolBar.levelAll, FilterToolBar.resourceAll };

    private String name;
    private ArrayList<String> values;

    FilterModel(String name, ArrayList<String> values) {
        this.name = name;
        setValues(values);
    }

    String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    ArrayList<String> getValues() {
        return values;
    }

    void setValues(ArrayList<String> values) {
        // Copies the list, so later changes to the caller's list do not reach the model; getValues
        // hands out this copy itself.
        this.values = new ArrayList<String>(values);
    }

    String getLabel() {
        // A model named A with values x and y gives the label A x | y.
        return name + " " + String.join(" | ", values);
    }

    /** Whether the value of the column is blank or the column's "all" label: no criteria. */
    static boolean isAll(int column, String value) {
        // A column number beyond the five labels throws an index exception.
        return value.length() == 0 || value.equals(allLabels[column]);
    }

    boolean isDefault() {
        // An empty list of values counts as default.
        for (int i = 0; i < values.size(); i++) {
            if (!isAll(i, values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
