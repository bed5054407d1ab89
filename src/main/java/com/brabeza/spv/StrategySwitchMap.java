/*
 * Fills, once at class load, a table indexed by OsInfo.Platform ordinal with case numbers 1 to 5.
 * A slot for any platform not set here stays 0.
 */
package com.brabeza.spv;

/**
 * Maps the platforms' ordinals to UiConfig.tryRegister's cases: Windows and Linux register online,
 * macOS offline, Solaris and the others silently.
 */
class StrategySwitchMap {
    static final int[] ordinals = new int[OsInfo.Platform.values().length];

    static {
        ordinals[OsInfo.Platform.WINDOWS.ordinal()] = 1;
        ordinals[OsInfo.Platform.LINUX.ordinal()] = 2;
        ordinals[OsInfo.Platform.MAC_OS.ordinal()] = 3;
        ordinals[OsInfo.Platform.SOLARIS.ordinal()] = 4;
        ordinals[OsInfo.Platform.OTHER.ordinal()] = 5;
    }
}
