/*
 * Holds an annotation's id, icon name and text in final fields that have only getters. Changing a
 * note therefore takes a new instance.
 */
package com.brabeza.spv.data.shadowData;

/**
 * A note on an entry: an icon name and a text.
 */
public class Annotation {
    private final long id;
    private final String iconName;
    private final String text;

    public Annotation(long id, String iconName, String text) {
        this.id = id;
        this.iconName = iconName;
        this.text = text;
    }

    public long getId() {
        return id;
    }

    public String getIconName() {
        return iconName;
    }

    public String getText() {
        return text;
    }
}
