/*
 * Static helpers read a licence file into text and parse that text as Properties again on each
 * check, deciding tier coverage, expiry and blocking from its entries.
 */
package com.brabeza.spv;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Properties;

/**
 * Reads the licence that the licence server granted: name=value lines, with the highest tier it
 * covers (tier), its last day (expires, yyyy-MM-dd) and whether it is blocked (blocked).
 */
class LicenseStore {

    static boolean exists(String path) {
        return new File(path).isFile();
    }

    static String read(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    static Properties entries(String license) {
        Properties entries = new Properties();
        try {
            entries.load(new StringReader(license));
        } catch (IOException e) {
            // On failure the error is logged and the entries read so far are returned.
            Messages.logError(e.getMessage());
        }
        return entries;
    }

    static boolean covers(String license, int tier) {
        try {
            // A missing or non-numeric tier covers nothing; tier 3 covers requests for tiers 1 to
            // 3.
            return Integer.parseInt(entries(license).getProperty("tier", "").trim()) >= tier;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** A licence with no readable last day counts as expired. */
    static boolean isExpired(String license) {
        try {
            // The last day itself still counts as valid, because only a date before today is
            // expired.
            return LocalDate.parse(entries(license).getProperty("expires", "").trim()).isBefore(LocalDate.now());
        } catch (DateTimeParseException e) {
            return true;
        }
    }

    static boolean isBlocked(String license) {
        // Only the text true, in any case, blocks the licence; a missing entry does not.
        return Boolean.parseBoolean(entries(license).getProperty("blocked", "").trim());
    }
}
