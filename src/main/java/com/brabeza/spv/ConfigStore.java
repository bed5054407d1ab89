/*
 * Reads from the Settings instance's properties; a missing key gives an empty text.
 */
package com.brabeza.spv;

/**
 * Reads one entry of the settings file.
 */
public class ConfigStore {
    public static String getSetting(String key) {
        return Settings.getInstance().properties.getProperty(key, "");
    }
}
