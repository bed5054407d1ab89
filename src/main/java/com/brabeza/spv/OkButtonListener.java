/*
 * Holds the dialog passed at construction and, on any action event, hands it to
 * PageSetupDialog.invokeApplyAndClose; the event itself is not read.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * OK stores the fields and closes the page setup.
 */
class OkButtonListener implements ActionListener {
    private final PageSetupDialog dialog;

    OkButtonListener(PageSetupDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.invokeApplyAndClose(dialog);
    }
}
