/*
 * Routes a click on the page setup dialog's Save button to PageSetupDialog.invokeApplyAndSave,
 * passing the dialog it was built with.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Save stores the fields and writes the settings file.
 */
class SaveButtonListener implements ActionListener {
    private final PageSetupDialog dialog;

    SaveButtonListener(PageSetupDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.invokeApplyAndSave(dialog);
    }
}
