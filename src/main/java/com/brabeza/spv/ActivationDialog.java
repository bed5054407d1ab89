/*
 * Builds a modal dialog whose first label comes from a reason code; prompt blocks in setVisible
 * until Register or Cancel disposes it. Register passes both field texts to UiConfig.registerWith
 * and keeps the answer, and prompt returns that flag.
 */
package com.brabeza.spv;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Says why the licence check refused, asks for a key and a code, and registers them.
 */
class ActivationDialog extends JDialog {
    final JTextField keyField = new JTextField(24);
    final JTextField codeField = new JTextField(24);
    /**
     * Stays false when Cancel or closing the window ends the dialog.
     */
    private boolean registered = false;

    private ActivationDialog(int reason) {
        // The dialog is modal, so setVisible in prompt does not return until the dialog is
        // disposed.
        super(SPVFrame.instance, "Registration", true);
        JPanel fields = new JPanel(new GridLayout(0, 1, 5, 5));
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        fields.add(new JLabel(reasonText(reason)));
        fields.add(new JLabel("Key"));
        fields.add(keyField);
        fields.add(new JLabel("Code"));
        fields.add(codeField);
        JButton register = new JButton("Register");
        register.addActionListener(e -> {
            registered = UiConfig.registerWith(keyField.getText(), codeField.getText());
            dispose();
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(register);
        buttons.add(cancel);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(SPVFrame.instance);
    }

    /** Reasons as UiConfig.checkLicense gives them; true when the registration went through. */
    static boolean prompt(int reason) {
        ActivationDialog dialog = new ActivationDialog(reason);
        // Blocks here until the dialog is disposed, so registered is read only after the user has
        // chosen.
        dialog.setVisible(true);
        return dialog.registered;
    }

    private static String reasonText(int reason) {
        // Codes 1 to 4 each have their own text; every other code, 0 and negative codes included,
        // reads as blocked.
        switch (reason) {
            case 1:
                return "No licence is installed.";
            case 2:
                return "The licence does not cover this feature.";
            case 3:
                return "The licence has expired.";
            case 4:
                return "This feature needs a licence that has not expired.";
            default:
                return "The licence is blocked.";
        }
    }
}
