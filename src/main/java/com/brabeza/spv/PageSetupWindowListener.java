/*
 * Sends the window-closing event to PageSetupDialog.invokeRevertFields, the same call the Revert
 * button makes, so closing from the title bar behaves like Revert.
 */
package com.brabeza.spv;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the page setup window reverts its fields.
 */
class PageSetupWindowListener extends WindowAdapter {
    private final PageSetupDialog dialog;

    PageSetupWindowListener(PageSetupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        PageSetupDialog.invokeRevertFields(dialog);
    }
}
