/*
 * Lays out a status label in the centre and a Register button on the right, whose action is a
 * CommandAction built with this panel; setStatus and getStatus write and read the label's text.
 */
package com.brabeza.spv;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The bottom bar: the status line and the Register button.
 */
class CommandPanel extends JPanel {
    /**
     * Starts with a single space so the label has a line's height before any status is set.
     */
    private final JLabel statusLabel = new JLabel(" ");

    CommandPanel() {
        super(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        JButton registerButton = new JButton(new CommandAction(this));
        registerButton.setText("Register");
        add(statusLabel, BorderLayout.CENTER);
        add(registerButton, BorderLayout.EAST);
    }

    void setStatus(String message) {
        statusLabel.setText(message);
    }

    String getStatus() {
        return statusLabel.getText();
    }
}
