package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Revert restores the fields as they were when the page setup opened.
 */
class RevertButtonListener implements ActionListener {
    private final PageSetupDialog dialog;

    RevertButtonListener(PageSetupDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.invokeRevertFields(dialog);
    }
}
