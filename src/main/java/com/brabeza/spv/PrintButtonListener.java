/*
 * Keeps the dialog given at construction and passes it to PageSetupDialog.invokeApplyAndPrint on
 * every action event, without reading the event.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Print stores the fields, then prints or refreshes the preview.
 */
class PrintButtonListener implements ActionListener {
    private final PageSetupDialog dialog;

    PrintButtonListener(PageSetupDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.invokeApplyAndPrint(dialog);
    }
}
