/*
 * Keeps one shared Properties object, loaded on the first getInstance call from
 * settings.properties in the folder that PathResolver builds from the user's home and the storage
 * name. A missing file leaves the properties empty, and a read error is only logged. The static
 * factories pair a key with a typed default, and every Entry reads and writes through getInstance.
 * Changes therefore stay in memory until SettingsSaver writes them to the same file.
 */
package com.brabeza.spv;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The settings file, settings.properties in the storage folder, read once.
 * Page entries are in points.
 */
class Settings {
    private static Settings instance = null;

    /**
     * Package-visible so SettingsSaver and the tests can read and write keys directly, including
     * keys that have no factory here, such as filtersLocked and registerUrl.
     */
    final Properties properties = new Properties();

    static Settings getInstance() {
        if (instance == null) {
            instance = new Settings();
            File file = getFile();
            // Without a file, every Entry falls back to its default. The instance is kept even
            // when loading fails, so the file is never read a second time.
            if (file.isFile()) {
                try (InputStream in = new FileInputStream(file)) {
                    instance.properties.load(in);
                } catch (IOException e) {
                    Messages.logError(e.getMessage());
                }
            }
        }
        return instance;
    }

    static File getFile() {
        return new File(new PathResolver(getStorageRoot(), getStorageName()).resolve(), "settings.properties");
    }

    static String getStorageRoot() {
        return System.getProperty("user.home");
    }

    static String getStorageName() {
        return ".spv";
    }

    String getCurrentId() {
        return properties.getProperty("currentId", "");
    }

    String getLastPath() {
        return properties.getProperty("lastPath", "");
    }

    void setLastPath(String path) {
        properties.setProperty("lastPath", path);
    }

    /**
     * Each call builds a new Entry that holds only the key and the default. Two Entry objects for
     * the same key therefore see the same stored text.
     */
    static Entry<String> scaleMode() {
        return new Entry<String>("scaleMode", "");
    }

    static Entry<String> printMode() {
        return new Entry<String>("printMode", "");
    }

    static Entry<Integer> pagesAcross() {
        return new Entry<Integer>("pagesAcross", 1);
    }

    static Entry<Integer> scalePercent() {
        return new Entry<Integer>("scalePercent", 100);
    }

    static Entry<Integer> pagesDown() {
        return new Entry<Integer>("pagesDown", 1);
    }

    /** 0 for landscape, 1 for portrait. */
    static Entry<Integer> rotation() {
        return new Entry<Integer>("rotation", 1);
    }

    static Entry<Integer> paperIndex() {
        return new Entry<Integer>("paperIndex", -1);
    }

    static Entry<Boolean> printBackgrounds() {
        return new Entry<Boolean>("printBackgrounds", true);
    }

    static Entry<Boolean> centerOnPage() {
        return new Entry<Boolean>("centerOnPage", false);
    }

    /**
     * At 72 points to the inch, 612 by 792 points is 8.5 by 11 inches.
     */
    static Entry<Double> paperWidth() {
        return new Entry<Double>("paperWidth", 612.0);
    }

    static Entry<Double> paperHeight() {
        return new Entry<Double>("paperHeight", 792.0);
    }

    /**
     * 72 points is one inch, and 612 less two such margins gives the 468 default of contentWidth.
     */
    static Entry<Double> leftMargin() {
        return new Entry<Double>("leftMargin", 72.0);
    }

    static Entry<Double> topMargin() {
        return new Entry<Double>("topMargin", 72.0);
    }

    static Entry<Double> contentWidth() {
        return new Entry<Double>("contentWidth", 468.0);
    }

    /** The height of the content: the paper less the top and bottom margins. */
    static Entry<Double> bottomMargin() {
        // 648 is 792 less two 72-point margins.
        return new Entry<Double>("bottomMargin", 648.0);
    }

    /**
     * One entry of the settings, read with the type of its default.
     */
    static class Entry<T> {
        private final String key;
        private final T fallback;

        Entry(String key, T fallback) {
            this.key = key;
            this.fallback = fallback;
        }

        /**
         * An unset key yields the default as text, so getValue then parses
         * String.valueOf(fallback), for example "100" for scalePercent.
         */
        String getString() {
            return getInstance().properties.getProperty(key, String.valueOf(fallback));
        }

        void setString(String value) {
            getInstance().properties.setProperty(key, value);
        }

        /**
         * The default's runtime type picks the parse. An Integer or Double default parses the text
         * and returns the default on a NumberFormatException, so "abc" under scalePercent gives
         * 100. A Double default given "612" yields 612.0.
         */
        @SuppressWarnings("unchecked")
        T getValue() {
            String text = getString();
            try {
                if (fallback instanceof Integer) {
                    return (T) Integer.valueOf(text);
                }
                if (fallback instanceof Double) {
                    return (T) Double.valueOf(text);
                }
            } catch (NumberFormatException e) {
                return fallback;
            }
            // Boolean.valueOf reads any text other than "true", in any case, as false. Any other
            // default type returns the raw text.
            return fallback instanceof Boolean ? (T) Boolean.valueOf(text) : (T) text;
        }

        /**
         * String.valueOf turns null into the text "null". A numeric Entry then reads that text
         * back as its default, because the parse fails.
         */
        void setValue(T value) {
            setString(String.valueOf(value));
        }
    }
}
