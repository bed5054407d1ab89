/*
 * FilterCriterion.accepts branches on these, and NOT_BETWEEN takes its default branch.
 */
package com.brabeza;

/**
 * How a FilterCriterion compares a record's field with its values.
 */
public enum Operator {
    IS_ANY_VALUE, EQUALS, BETWEEN, NOT_BETWEEN
}
