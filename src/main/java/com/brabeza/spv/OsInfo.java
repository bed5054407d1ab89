/*
 * Maps the os.name system property to a Platform value by its prefix.
 */
package com.brabeza.spv;

/**
 * The platform that the program runs on, from os.name.
 */
class OsInfo {

    enum Platform {
        WINDOWS, LINUX, MAC_OS, SOLARIS, OTHER
    }

    Platform getPlatform() {
        // Lower-casing first makes the tests case-blind, e.g. "Mac OS X" becomes "mac os x" and
        // gives MAC_OS; a missing property yields "", which matches no prefix and gives OTHER.
        String name = System.getProperty("os.name", "").toLowerCase();
        if (name.startsWith("windows")) {
            return Platform.WINDOWS;
        }
        if (name.startsWith("linux")) {
            return Platform.LINUX;
        }
        if (name.startsWith("mac")) {
            return Platform.MAC_OS;
        }
        if (name.startsWith("sunos") || name.startsWith("solaris")) {
            return Platform.SOLARIS;
        }
        return Platform.OTHER;
    }
}
