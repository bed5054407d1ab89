/*
 * Starts the program for a test and drives it from the test thread. start points user.home at a
 * new temporary folder, writes the given settings text there and calls SPVFrame.main. onEdt runs
 * work on the event thread and waits for it, search types into the main window as a user would,
 * and whenDialog handles a modal dialog that would otherwise block onEdt. Every step that touches
 * Swing goes through onEdt.
 */
package com.brabeza.spv;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

/**
 * Starts the program through SPVFrame.main (on examples/) with a fresh storage folder, and drives
 * its modal dialogs from another thread.
 */
final class TestApp {

    static SPVFrame start(String settings) throws Exception {
        return start(settings, "examples");
    }

    static SPVFrame start(String settings, String dataFolder) throws Exception {
        File home = Files.createTempDirectory("spv-home").toFile();
        // Settings keeps its storage folder under user.home, so each start reads only the settings
        // text written here and saves into a folder no other run uses.
        System.setProperty("user.home", home.getPath());
        File storage = new File(home, Settings.getStorageName());
        storage.mkdirs();
        Files.writeString(new File(storage, "settings.properties").toPath(), settings);
        SPVFrame.main(new String[] { dataFolder });
        // An empty task returns only after the tasks that main queued before it have run, so the
        // window is built when start returns.
        onEdt(() -> { });
        return SPVFrame.getInstance();
    }

    static void onEdt(Runnable work) throws Exception {
        SwingUtilities.invokeAndWait(work);
    }

    /** Searches as Enter in the query field does. */
    static void search(String query, int type) throws Exception {
        onEdt(() -> {
            SPVFrame.getInstance().queryField.setText(query);
            SPVFrame.getInstance().searchTypeBox.setSelectedIndex(type);
            // postActionEvent fires the field's action listeners as Enter does; the type index is
            // set first so that the search uses it.
            SPVFrame.getInstance().queryField.postActionEvent();
        });
    }

    /** Runs the action, on the event thread, on the next dialog that shows. */
    static void whenDialog(Consumer<JDialog> action) {
        // Polls every 50 ms and acts on the first showing JDialog it finds, so it must start just
        // before the step that opens the expected dialog.
        Thread watcher = new Thread(() -> {
            while (true) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing()) {
                        // The action runs on the event thread; while a modal dialog holds up the
                        // task that opened it, the dialog's own event loop still runs this.
                        SwingUtilities.invokeLater(() -> action.accept((JDialog) window));
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // A daemon thread does not keep the JVM alive when no dialog ever shows.
        watcher.setDaemon(true);
        watcher.start();
    }

    /** The buttons of a window, in the order they were added, less the arrows of combos and scroll bars. */
    static java.util.List<AbstractButton> buttons(Container container) {
        java.util.List<AbstractButton> found = new java.util.ArrayList<AbstractButton>();
        for (Component child : container.getComponents()) {
            if (child instanceof AbstractButton) {
                found.add((AbstractButton) child);
            } else if (child instanceof Container && !(child instanceof JComboBox) && !(child instanceof JScrollBar)) {
                found.addAll(buttons((Container) child));
            }
        }
        return found;
    }
}
