/*
 * One label serves every cell: each call sets the icon from AnnotationDialog.getIcon, the text and
 * the selection colours, then returns the label itself.
 */
package com.brabeza.spv;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Shows an icon name of the annotation dialog's combo with its icon.
 */
class IconComboRenderer extends JLabel implements ListCellRenderer {

    IconComboRenderer() {
        // Opaque, so the background set for the selection is painted.
        setOpaque(true);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // A null item shows as an empty name.
        String name = value == null ? "" : value.toString();
        setIcon(AnnotationDialog.getIcon(name));
        setText(name);
        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
        return this;
    }
}
