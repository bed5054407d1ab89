/*
 * One entry whose split texts and line number are fixed at construction; only the annotation can
 * change afterwards, through setAnnotation.
 */
package com.brabeza;

import com.brabeza.spv.data.shadowData.Annotation;

/**
 * One entry of a dictionary file: its tab-separated texts, its line number and its annotation.
 */
public class Value {
    private final String[] texts;
    private final int line;
    private Annotation annotation;

    public Value(String[] texts, int line) {
        this.texts = texts;
        this.line = line;
    }

    public int getLine() {
        return line;
    }

    public String getText(int index) {
        // An index past the last text gives an empty text, so an entry with fewer columns reads as
        // blank in the missing ones.
        return index < texts.length ? texts[index] : "";
    }

    public Annotation getAnnotation() {
        return annotation;
    }

    public void setAnnotation(Annotation annotation) {
        this.annotation = annotation;
    }
}
