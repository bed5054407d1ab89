/*
 * Resolves the storage folder from Settings, creating it when missing, and writes a one-line
 * key=... file there; the user is told the file's path on success or the error on failure.
 */
package com.brabeza.spv;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Writes a registration request with the key into the storage folder, to send to the maker,
 * and says where it is.
 */
class RegisterOffline {
    void register(String key) {
        File request = new File(new PathResolver(Settings.getStorageRoot(), Settings.getStorageName()).resolve(),
                "registration-request.txt");
        try {
            // Files.write with no options creates or replaces the file, so a second request
            // overwrites the first.
            Files.write(request.toPath(), ("key=" + key + "\n").getBytes(StandardCharsets.UTF_8));
            Messages.showMessage("Registration request written to " + request.getPath());
        } catch (IOException e) {
            Messages.showError(e.getMessage());
        }
    }
}
