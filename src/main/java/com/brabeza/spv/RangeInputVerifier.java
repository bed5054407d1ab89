/*
 * Accepts the text component's contents only as an integer from min to max, both inclusive.
 */
package com.brabeza.spv;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Accepts a whole number from min to max.
 */
class RangeInputVerifier extends InputVerifier {
    private final int min;
    private final int max;

    RangeInputVerifier(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean verify(JComponent input) {
        try {
            // Spaces are trimmed; empty text, non-digits or values beyond int range throw and are
            // rejected, e.g. with 1 to 100, " 42 " passes and "101" fails.
            int value = Integer.parseInt(((JTextComponent) input).getText().trim());
            return value >= min && value <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
