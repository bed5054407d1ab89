/*
 * Overwrites the settings file with the shared Properties as they are in memory. An IOException,
 * such as a missing folder, is only logged.
 */
package com.brabeza.spv;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the settings file.
 */
class SettingsSaver {
    static void save() {
        try (OutputStream out = new FileOutputStream(Settings.getFile())) {
            Settings.getInstance().properties.store(out, null);
        } catch (IOException e) {
            Messages.logError(e.getMessage());
        }
    }
}
