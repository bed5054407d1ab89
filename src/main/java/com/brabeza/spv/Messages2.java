package com.brabeza.spv;

import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 * Message boxes over the main frame, the status line and the log.
 */
class Messages2 {

    static void showMessage(String message) {
        JOptionPane.showMessageDialog(SPVFrame.mainFrame, message);
    }

    static void showError(String message) {
        JOptionPane.showMessageDialog(SPVFrame.mainFrame, message, "Error", JOptionPane.ERROR_MESSAGE);
    }

    static void warn(String message) {
        JOptionPane.showMessageDialog(SPVFrame.mainFrame, message, "Warning", JOptionPane.WARNING_MESSAGE);
    }

    static void log(String message) {
        System.out.println(message);
    }

    static void logError(String message) {
        System.err.println(message);
    }

    static void showStatus(String message) {
        if (SPVFrame.instance == null) {
            log(message);
        } else {
            SPVFrame.instance.commandPanel.setStatus(message);
        }
    }

    /** Shows the message in the status line and clears it after that many seconds. */
    static void showTimed(int seconds, final String message) {
        showStatus(message);
        Timer timer = new Timer(seconds * 1000, e -> {
            if (SPVFrame.instance != null && message.equals(SPVFrame.instance.commandPanel.getStatus())) {
                showStatus("");
            }
        });
        timer.setRepeats(false);
        timer.start();
    }

    static void showNotice(int seconds, String message) {
        showTimed(seconds, message);
    }

    static void show(int seconds, String message) {
        showTimed(seconds, message);
    }
}
