/*
 * Overwrites any earlier pendingKey in the shared Settings properties and saves them at once.
 */
package com.brabeza.spv;

/**
 * Keeps the key in the settings (pendingKey) for a later try, quietly.
 */
class RegisterSilent {
    void register(String key) {
        Settings.getInstance().properties.setProperty("pendingKey", key);
        SettingsSaver.save();
    }
}
