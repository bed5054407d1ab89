/*
 * Ordinals 0 to 4 match FilterCriterion's field numbers and the order of FilterModel's labels.
 */
package com.brabeza.spv;

/**
 * The filter toolbar's columns, in the order of its values.
 */
enum FilterColumn {
    STATUS, TYPE, DATE, LEVEL, RESOURCE
}
