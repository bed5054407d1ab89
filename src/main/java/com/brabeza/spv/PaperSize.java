/*
 * Immutable value for one paper: its name, width and height are set once in the constructor and
 * afterwards only read through the getters.
 */
package com.brabeza.spv;

/**
 * A paper of the paper-size file, in points.
 */
class PaperSize {
    private final String name;
    private final int width;
    private final int height;

    PaperSize(String name, String entry, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    String getName() {
        return name;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }
}
