/*
 * Fixes root/name at construction; each resolve call creates that folder with any missing parents,
 * then returns its path.
 */
package com.brabeza.spv;

import java.io.File;

/**
 * The folder root/name, made when it is missing.
 */
class PathResolver {
    private final File folder;

    PathResolver(String root, String name) {
        folder = new File(root, name);
    }

    String resolve() {
        folder.mkdirs();
        return folder.getPath();
    }
}
