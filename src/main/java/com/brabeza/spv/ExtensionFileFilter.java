/*
 * Accepts every directory so the chooser can still move between folders, and accepts other files
 * only when their lower-cased name ends with the stored extension.
 */
package com.brabeza.spv;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows the folders and the files with one extension.
 */
class ExtensionFileFilter extends FileFilter {
    private final String extension;
    private final String description;

    ExtensionFileFilter(String extension, String description) {
        this.extension = extension;
        this.description = description;
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory() || hasExtension(file.getName());
    }

    @Override
    public String getDescription() {
        return description;
    }

    boolean hasExtension(String path) {
        // Only the path is lower-cased, so an extension given in upper case never matches, while
        // .txt matches A.TXT.
        return path.toLowerCase().endsWith(extension);
    }

    String getExtension() {
        return extension;
    }
}
