/*
 * A single mode, DATE, whose pattern holds the yyyy-MM-dd text that the spinners use.
 */
package com.brabeza.spv;

/**
 * What a date picker asks for, with the pattern its spinners show.
 */
enum PickerMode {
    DATE("yyyy-MM-dd");

    final String pattern;

    PickerMode(String pattern) {
        this.pattern = pattern;
    }
}
