/*
 * Trims before reading, so " 42 " gives 42, while 4a or an empty text gives null.
 */
package com.brabeza.spv;

/**
 * Reads a record id; null for an empty text or one that is not a number.
 */
class IdParser {
    static Integer parse(String text) {
        try {
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
