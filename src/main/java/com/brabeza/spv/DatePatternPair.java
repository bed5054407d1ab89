/*
 * format parses its input as yyyy-MM-dd and writes it in the long pattern, building new formatters
 * on every call.
 */
package com.brabeza.spv;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * A long and a short date pattern; format writes a yyyy-MM-dd date in the long one.
 */
class DatePatternPair {
    private final String longPattern;

    DatePatternPair(String longPattern, String shortPattern, int id) {
        this.longPattern = longPattern;
    }

    String format(String date) {
        try {
            return new SimpleDateFormat(longPattern).format(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        } catch (ParseException e) {
            // Text that does not parse as yyyy-MM-dd comes back unchanged.
            return date;
        }
    }
}
