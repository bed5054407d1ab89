/*
 * Posts the key and code as a URL-encoded form, reads the answer only on HTTP 200, parses it with
 * LicenseStore.entries and accepts it only when status is exactly granted; the raw answer is then
 * written to the data file. Every IOException, timeouts included, is logged and yields false.
 */
package com.brabeza.spv;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Sends a key and code to the licence server (the setting registerUrl) and stores a granted
 * licence; a refusal, or no answer, is false.
 */
class RegisterOnline {
    static final String DEFAULT_URL = "http://localhost:8765/register";

    boolean register(String key, String code) {
        // An empty setting falls back to DEFAULT_URL.
        String address = ConfigStore.getSetting("registerUrl");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address.isEmpty() ? DEFAULT_URL : address).openConnection();
            // Limits waits to 5 s for connecting and 10 s per read, so an unreachable server ends
            // as a timeout IOException rather than a hang.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Each value is encoded on its own, e.g. key "a b&c" is sent as a+b%26c, so it cannot
            // split the form.
            String form = "key=" + URLEncoder.encode(key, StandardCharsets.UTF_8)
                    + "&code=" + URLEncoder.encode(code, StandardCharsets.UTF_8);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            byte[] answer;
            try (InputStream in = connection.getInputStream()) {
                answer = in.readAllBytes();
            }
            if (!"granted".equals(LicenseStore.entries(new String(answer, StandardCharsets.UTF_8)).getProperty("status"))) {
                return false;
            }
            // Written only after the grant check, replacing any earlier file; a failed write still
            // returns false through the catch.
            Files.write(Paths.get(UiConfig.resolveDataFile()), answer);
            return true;
        } catch (IOException e) {
            Messages.logError(e.toString());
            return false;
        }
    }
}
