/*
 * Static helpers for a Swing front end. They scale spacing, build data, app and localized paths
 * from SPVFrame's base path and system properties, check that files can be opened, and run a save
 * dialog for the current document. They also handle registration and license checks through
 * platform strategies and LicenseStore, and set up the look-and-feel, default locale and UI fonts
 * at startup. Nearly every literal comes from the strings table, which
 * decodeString(decodeChars(...)) fills at class initialization. Many branches also test
 * Messages.flag, and the comments below follow the path taken when it is zero. Two calls have an
 * order: initLookAndFeel must run before isSupportedLocale can return true, and initFonts must run
 * before getFont returns anything but null.
 */
package com.brabeza.spv;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.LicenseException;
import com.brabeza.Preferences2;

/**
 * applyPrefs is the one instance method here, and it writes static fields, so calling it on any
 * instance changes what every static caller sees.
 */
public class UiConfig implements Configurable {

    public static final Color lightGray = Color.lightGray;
    public static final Color blue = Color.blue;
    /**
     * Stays null until initFonts assigns it, so getFont returns null before then.
     */
    private static Font font = null;
    /**
     * Starts at 1.0. initLookAndFeel raises it to 1.2 when getLookAndFeelMode returns 1, and only
     * vertical gaps and scaleBy callers feel the change.
     */
    private static float scale = 1.0f;

    /**
     * Inserted by getLocalizedPath between the root directory and the locale child. It may call
     * only the decode helpers, because strings is declared further down and is still null while
     * this field initializes.
     */
    private static final String pathSuffix = decodeString(decodeChars("")) + Messages.fileSeparator;
    /**
     * Empty until initLookAndFeel appends six locales. A second call appends them again, and
     * contains() ignores the duplicates.
     */
    private static Vector<Locale> locales = new Vector<Locale>();

    /**
     * Cleared and possibly replaced by applyPrefs, then read by isNotExcluded.
     */
    private static ArrayList<Integer> excludedIds = new ArrayList<Integer>();
    private static boolean filtersLocked = false;
    private static boolean toggled = false;

    public static float getScale() {
        return scale;
    }

    protected static void setScale(float scale) {
        UiConfig.scale = scale;
    }

    /**
     * Multiplies by the current scale, for example 10 at scale 1.2 gives 12.0.
     */
    public static float scaleBy(float i) {
        return i * scale;
    }

    /**
     * Cuts at the last separator and optionally keeps it, so "a/b/c" with "/" gives "a/b", or
     * "a/b/" when endSlash is true. With no separator, lastIndexOf gives -1 and substring throws.
     * A null path throws too, and both cases return "".
     */
    public static String parentPath(String s, boolean endSlash) {
        try {
            int i = s.lastIndexOf(Messages.fileSeparator);
            return s.substring(0, i) + (endSlash ? Messages.fileSeparator : "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String lastSegment(String path) {
        // Returns "" when the path contains no separator at all.
        int i = path.lastIndexOf(Messages.fileSeparator);
        if (i > -1) {
            // Takes the text after the last separator, so a path ending in a separator starts from
            // "".
            String trimmed = path.substring(i + 1, path.length());
            while (trimmed.endsWith("")) {
                trimmed = trimmed.substring(0, trimmed.length() - 1);
                if (Messages.flag != 0) {
                    break;
                }
            }
            return trimmed;
        }
        return "";
    }

    /**
     * The action command equals the label, so a shared listener can tell buttons apart by
     * getActionCommand().
     */
    public static JButton createButton(String name, ActionListener listener) {
        JButton button = new JButton(name);
        button.setActionCommand(name);
        button.addActionListener(listener);
        return button;
    }

    /**
     * A fixed 5-pixel width that, unlike defaultVGap, ignores the scale.
     */
    public static Component defaultHGap() {
        return horizontalSpacer(5);
    }

    public static Component horizontalSpacer(int width) {
        return Box.createRigidArea(new Dimension(width, 0));
    }

    public static Component defaultVGap() {
        // The scaled height is truncated by the int cast, for example 10 at scale 1.2 gives a
        // 12-pixel gap.
        return verticalSpacer((int) UiConfig.scaleBy(10));
    }

    public static Component verticalSpacer(int height) {
        return Box.createRigidArea(new Dimension(0, height));
    }

    public static String getDataDir() {
        // Plain concatenation onto the base path; no separator is inserted here.
        return SPVFrame.getBasePath() + strings[31];
    }

    public static String getDataSubDir() {
        return getDataDir() + strings[88];
    }

    public static String getAppDir() {
        return SPVFrame.getBasePath() + strings[87];
    }

    public static String getLocalizedPath() {
        // The root comes from a system property and is "" when that property is unset.
        String root = System.getProperties().getProperty(strings[13], "");
        String child = strings[16];
        // The first locale group that matches sets the child and leaves the block. If none
        // matches, the default from strings[16] stays.
        select: {
            if (Locale.getDefault().equals(Locales.FIRST_TRANSLATION) || Locale.getDefault().equals(Locales.FIRST_TRANSLATION_ALT) || Locale.getDefault().equals(Locales.FIRST_TRANSLATION_REGIONAL)) {
                child = strings[14];
                if (Messages.flag == 0) {
                    break select;
                }
            }
            if (Locale.getDefault().equals(Locales.SECOND_TRANSLATION) || Locale.getDefault().equals(Locales.SECOND_TRANSLATION_ALT)) {
                child = strings[17];
                if (Messages.flag == 0) {
                    break select;
                }
            }
            if (Locale.getDefault().equals(Locales.THIRD_TRANSLATION)) {
                child = strings[15];
            }
        }
        String slash = "";
        // Adds a separator only when the root lacks a trailing one, so "/opt/x" and "/opt/x/" both
        // yield a single separator before pathSuffix.
        if (!root.endsWith(Messages.fileSeparator)) {
            slash = Messages.fileSeparator;
        }
        String sub = slash + pathSuffix;
        // The result ends with a separator, so callers can append a file name directly.
        return strings[12] + root + sub + child + Messages.fileSeparator + strings[18] + Messages.fileSeparator;
    }

    public static String resolveDataFile() {
        // The first candidate is the resolved storage directory plus the data file name. If that
        // file exists, it wins and the fallback is never built.
        String dst = new PathResolver(Settings.getStorageRoot(), Settings.getStorageName()).resolve() + File.separator + strings[19];
        File f1 = new File(dst);
        if (f1.exists()) {
            Messages.log(strings[23]);
            return f1.getPath();
        }

        // The fallback is built from a system property plus two fixed segments, joined with the
        // platform File.separator.
        String path = System.getProperties().getProperty(strings[22], "")
                + File.separator + strings[20]
                + File.separator + strings[19];
        File f2 = new File(path);
        // A missing fallback only logs an error, and its path is still returned, so callers must
        // cope with a file that does not exist.
        if (! f2.exists()) {
            Messages.logError(strings[24] + path);
            if (Messages.flag == 0) {
                return path;
            }
        }
        Messages.log(strings[21]);
        return path;
    }

    /**
     * Each app file is the app directory plus a fixed name from the table.
     */
    public static String getFirstAppFile() {
        return getAppDir() + strings[25];
    }

    public static String getSecondAppFile() {
        return getAppDir() + strings[91];
    }

    public static String getThirdAppFile() {
        return getAppDir() + strings[0];
    }

    /**
     * Opens and closes a FileReader on the path. Any exception, from a missing file to denied
     * access, gives false, and the answer can change as soon as it returns.
     */
    public static boolean isFirstAppFileReadable() {
        try {
            new FileReader(UiConfig.getFirstAppFile()).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isSecondAppFileReadable() {
        try {
            new FileReader(UiConfig.getSecondAppFile()).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isThirdAppFileReadable() {
        try {
            new FileReader(UiConfig.getThirdAppFile()).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isNotExcluded(int id) {
        // The int is boxed, so contains() compares Integer values rather than list positions.
        return excludedIds.contains(id) ? false : true;
    }

    public static boolean areFiltersLocked() {
        return filtersLocked;
    }

    public void applyPrefs(Preferences2 prefs) {
        // Resets first, so a null prefs argument leaves nothing excluded and the filters unlocked.
        excludedIds.clear();
        filtersLocked = false;
        if (prefs != null) {
            excludedIds = prefs.getExcludedIds();
            filtersLocked = prefs.areFiltersLocked();
        }
    }

    public static void chooseSaveFile() {
        JFileChooser chooser = new JFileChooser();
        ExtensionFileFilter filter = new SaveFileFilter();

        // Starts the chooser in the last remembered path when one is stored.
        String path = Settings.getInstance().getLastPath();
        if (path != null && path.length() > 0) {
            chooser.setCurrentDirectory(new File(path));
        }
        chooser.setFileFilter(filter);

        if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
            String savePath = chooser.getSelectedFile().getAbsolutePath();
            // Remembers the selected file's own path, which the next call passes to
            // setCurrentDirectory.
            Settings.getInstance().setLastPath(chooser.getSelectedFile().getPath());
            if (Messages.flag == 0) {
                // Adds the filter's extension when the chosen name lacks it, so a name typed
                // without one is saved as name plus the extension.
                if (! filter.hasExtension(savePath)) {
                    savePath += filter.getExtension();
                }
                // With no open document, the dialog closes without writing anything.
                if (SPVFrame.getDocument() != null) {
                    SPVFrame.prepareSave();
                    try {
                        SPVFrame.prepareSave();
                        SPVFrame.getDocument().saveTo(savePath);
                        Messages.showStatus(Messages.getString(strings[29]) + savePath);
                        SPVFrame.setSaved(true);
                    } catch (LicenseException e) {
                        Messages.showTimed(30, Messages.getString(strings[28]));
                    }
                }
            }
        }
    }

    /**
     * Copies the text one char at a time and swaps each space for strings[89]. For example, "a b"
     * becomes "a", the replacement, then "b".
     */
    public static String encodeSpaces(String p) {
        StringBuffer buffer = new StringBuffer();
        int length = p.length();
        int i = 0;
        while (i < length) {
            if (Messages.flag != 0) {
                return p;
            }
            char c = p.charAt(i);
            if (c == ' ') {
                buffer.append(strings[89]);
                if (Messages.flag != 0) {
                    buffer.append(c);
                }
           } else {
                buffer.append(c);
            }
            i++;
            if (Messages.flag != 0) {
                break;
            }
        }
        return buffer.toString();
    }

    /**
     * Maps the platform's ordinal through StrategySwitchMap.ordinals. Only cases 1 and 2 use the
     * online strategy and return its result. Cases 3 to 5 call a strategy but discard any result,
     * so they return false, and any other value does nothing and also returns false.
     */
    public static boolean tryRegister(String key, String code) {
        boolean success = false;
        switch (StrategySwitchMap.ordinals[new OsInfo().getPlatform().ordinal()]) {
            case 1:
            case 2:
                success = new RegisterOnline().register(key, code);
                if (Messages.flag == 0) {
                    break;
                }
            case 3:
                new RegisterOffline().register(key);
                if (Messages.flag == 0) {
                    break;
                }
            case 4:
            case 5:
                new RegisterSilent().register(key);
                break;
        }
        return success;
    }

    public static boolean registerQuietly(String key) {
        // Same as registerWith with an empty code.
        return registerWith(key, "");
    }

    public static boolean registerWith(String key, String code) {
        // Tries the key as given, then once more with strings[33] prefixed. Only when both
        // attempts fail does it show a timed message.
        boolean registered = tryRegister(key, code);
        if (! registered) {
            registered = tryRegister(strings[33] + key, code);
        }
        if (! registered) {
            Messages.showTimed(20, strings[32]);
        }
        return registered;
    }

    /**
     * Each failing branch returns drop && ActivationDialog.prompt(n), so with drop false it
     * returns false without showing a dialog. It returns true only when the first argument is
     * false, the store exists, the license covers the tier, and the license is neither expired nor
     * blocked.
     */
    static boolean checkLicense(boolean unexpired, int tier, boolean drop) {
        // A true first argument ends the check at once with prompt 4, before the store is looked
        // at.
        if (unexpired) {
            if (Messages.flag == 0) {
                return drop && ActivationDialog.prompt(4);
            }
        }

        // resolveDataFile is called again below, and each call logs its own message.
        if (! LicenseStore.exists(UiConfig.resolveDataFile())) {
            if (Messages.flag == 0) {
                return drop && ActivationDialog.prompt(1);
            }
        }

        String license = "";
        // If reading fails, license stays "", and covers() alone decides whether that passes.
        try {
            license = LicenseStore.read(UiConfig.resolveDataFile());
        } catch (Exception e) {
            // an unreadable license is treated as empty
        }
        // A tier the license does not cover leads to prompt 2. An expired one leads to prompt 3,
        // and a blocked one falls through to prompt 7 at the end.
        if (LicenseStore.covers(license, tier)) {
            if (LicenseStore.isExpired(license)) {
                if (Messages.flag == 0) {
                    return drop && ActivationDialog.prompt(3);
                }
            }
            if (! LicenseStore.isBlocked(license)) {
                return true;
            } else {
                if (Messages.flag != 0) {
                    return true;
                }
            }
        } else {
            return drop && ActivationDialog.prompt(2);
        }

        return drop && ActivationDialog.prompt(7);
    }

    public static int getLookAndFeelMode() {
        // Mode 0 when the property is unset or empty, 1 for any other value.
        if (System.getProperties().getProperty(strings[11], "")
                .equals("")) {
            return 0;
        } else {
            return 1;
        }
    }

    public static boolean isNativePlatform() {
        // Lowercases the property before the prefix test, so the comparison ignores case.
        return System.getProperties().getProperty(strings[9], "")
                .toLowerCase().startsWith(strings[10]);
    }

    public static boolean isSystemLookAndFeel() {
        return isNativePlatform() && UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
    }

    /**
     * Makes a single read of at most 80 chars. A missing file, a read error or an empty file (read
     * gives -1) all return "".
     */
    static String readLocaleFile() {
        char[] cbuf = new char[80];
        int len = 0;
        try (FileReader reader = new FileReader(strings[90])) {
            len = reader.read(cbuf);
        } catch (Exception e) {
            return "";
        }
        if (len < 0) {
            return "";
        }
        // Trimming drops a trailing newline so the result can match the table entries exactly.
        return new String(cbuf, 0, len).trim();
    }

    static void initLookAndFeel() {
        // Sets this property first, before any look-and-feel work.
        System.getProperties().setProperty(strings[7],
                strings[4]);

        if (getLookAndFeelMode() == 0) {
            try {
                // If setting the look-and-feel throws, the catch logs the error and the locale
                // file is never read.
                UIManager.setLookAndFeel(SPVFrame.getLookAndFeelClassName());

                String lang = readLocaleFile();
                // Chooses one of four translations by exact match with the file contents. Anything
                // else keeps the current default locale.
                if (0 == lang.compareTo(strings[2])) {
                    Locale.setDefault(Locales.BASE_TRANSLATION);
                } else if (0 == lang.compareTo(strings[6])) {
                    Locale.setDefault(Locales.FIRST_TRANSLATION);
                } else if (0 == lang.compareTo(strings[8])) {
                    Locale.setDefault(Locales.SECOND_TRANSLATION);
                } else if (0 == lang.compareTo(strings[1])) {
                    Locale.setDefault(Locales.THIRD_TRANSLATION);
                } else {
                    Locale.setDefault(Locale.getDefault());
                }
            } catch (Exception e) {
                Messages.logError(e.getMessage());
                if (Messages.flag != 0) {
                    setScale(1.2f);
                }
            }
        } else {
            // Mode 1 skips the look-and-feel and locale steps and uses the 1.2 scale.
            setScale(1.2f);
        }
        // Every path through this method appends these six locales, which are the ones
        // isSupportedLocale accepts.
        locales.add(Locales.FIRST_TRANSLATION_ALT);
        locales.add(Locales.FIRST_TRANSLATION);
        locales.add(Locales.FIRST_TRANSLATION_REGIONAL);
        locales.add(Locales.SECOND_TRANSLATION);
        locales.add(Locales.SECOND_TRANSLATION_ALT);
        locales.add(Locales.THIRD_TRANSLATION);

        if (isNativePlatform()) {
            System.getProperties().setProperty(strings[3], strings[5]);
        }
    }

    public static boolean isSupportedLocale() {
        return locales.contains(Locale.getDefault());
    }

    static void initFonts(SPVFrame frame) {
        Locale locale = Locale.getDefault();
        // The base size comes from UIManager's entry for this key, or from the frame's content
        // pane font when UIManager has none.
        Font defFont = (Font)UIManager.get(strings[68]);
        if (defFont == null) {
            defFont = frame.getContentPane().getFont();
        }
        try {
            // Starts with the family in strings[64] and falls back to strings[44] only if building
            // the Font throws.
            font = new Font(strings[64], Font.PLAIN, defFont.getSize());
        } catch (Exception e) {
            font = new Font(strings[44], Font.PLAIN, defFont.getSize());
        }
        GraphicsEnvironment e = GraphicsEnvironment.getLocalGraphicsEnvironment();
        // Lists the installed family names for Locale.US, which the candidates are matched against
        // below.
        String[] installedFontFamilies = e.getAvailableFontFamilyNames(Locale.US);
        String[] fontFamilies = new String[] { strings[64], strings[44] };
        // These tests are separate ifs rather than else-ifs, so if a locale matched more than one
        // group the last group would win. Every group tries strings[64] first.
        if (locale.equals(Locales.FIRST_FONT_SCRIPT) || locale.equals(Locales.FIRST_FONT_SCRIPT_ALT)) {
            if (Messages.flag == 0) {
                fontFamilies = new String[] { strings[64], strings[57], strings[41], strings[48] };
            }
        }
        if (locale.equals(Locales.SECOND_FONT_SCRIPT) || locale.equals(Locales.SECOND_FONT_SCRIPT_ALT) || locale.equals(Locales.SECOND_FONT_SCRIPT_REGIONAL)) {
            if (Messages.flag == 0) {
                fontFamilies = new String[] { strings[64], strings[77], strings[58], strings[73] };
            }
        }
        if (locale.equals(Locales.THIRD_FONT_SCRIPT) || locale.equals(Locales.THIRD_FONT_SCRIPT_ALT)) {
            if (Messages.flag == 0) {
                fontFamilies = new String[] { strings[64], strings[37], strings[78], strings[79] };
            }
        }
        if (locale.equals(Locales.FOURTH_FONT_SCRIPT) || locale.equals(Locales.FOURTH_FONT_SCRIPT_ALT)) {
            if (Messages.flag == 0) {
                fontFamilies = new String[] { strings[64], strings[34], strings[69], strings[75] };
            }
        }
        apply: {
            for (String fontFamily : fontFamilies) {
                if (Messages.flag != 0) {
                    break apply;
                }
                // The first installed candidate replaces the font and ends the search. If none is
                // installed, the font from the try above stays.
                if (Messages.indexOf(installedFontFamilies, fontFamily) > -1) {
                    font = new Font(fontFamily, Font.PLAIN, defFont.getSize());
                    break;
                }
            }
            // Puts the same Font object under each UIManager key. Components created afterwards
            // pick it up, while components that already exist keep their current font.
            UIManager.put(strings[80], font);
            UIManager.put(strings[47], font);
            UIManager.put(strings[50], font);
            // This is the key that supplied the base size above, so a second call to initFonts
            // reads the font set by the first.
            UIManager.put(strings[68], font);
            UIManager.put(strings[43], font);
            UIManager.put(strings[67], font);
            UIManager.put(strings[63], font);
            UIManager.put(strings[56], font);
            UIManager.put(strings[81], font);
            UIManager.put(strings[55], font);
            UIManager.put(strings[38], font);
            UIManager.put(strings[46], font);
            UIManager.put(strings[66], font);
            UIManager.put(strings[45], font);
            UIManager.put(strings[60], font);
            UIManager.put(strings[52], font);
            UIManager.put(strings[85], font);
            UIManager.put(strings[59], font);
            UIManager.put(strings[51], font);
            UIManager.put(strings[84], font);
            UIManager.put(strings[61], font);
            UIManager.put(strings[70], font);
            UIManager.put(strings[39], font);
            UIManager.put(strings[72], font);
            UIManager.put(strings[35], font);
            UIManager.put(strings[36], font);
            UIManager.put(strings[74], font);
            UIManager.put(strings[62], font);
            UIManager.put(strings[71], font);
            UIManager.put(strings[40], font);
            UIManager.put(strings[49], font);
            UIManager.put(strings[76], font);
            UIManager.put(strings[65], font);
            UIManager.put(strings[42], font);
            UIManager.put(strings[86], font);
            UIManager.put(strings[83], font);
            UIManager.put(strings[54], font);
            UIManager.put(strings[82], font);
            UIManager.put(strings[53], font);
        }
        // Applies the result to the frame and records its name through Preferences2.
        frame.setFont(font);
        Preferences2.setFontName(font.getName());
    }

    public static Font getFont() {
        return font;
    }

    public static boolean isToggled() {
        return toggled;
    }

    /**
     * Stores the flag, then shows a 10-unit timed message chosen by the new value.
     */
    public static void setToggled(boolean toggled) {
        UiConfig.toggled = toggled;
        Messages.showTimed(10, toggled ? strings[27] : strings[26]);
    }

    public static boolean confirm(String text, String title) {
        // Parents the dialog on SPVFrame.instance. Closing it without choosing gives
        // CLOSED_OPTION, which counts as no.
        return JOptionPane.showOptionDialog(SPVFrame.instance, text, title,
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null, null, null) == JOptionPane.YES_OPTION;
    }

    public static Image getIcon() {
        // Builds the icon from a file under the data directory without checking that the file
        // exists first.
        return new ImageIcon(getDataDir() + strings[30]).getImage();
    }

    // first pass: a one-character string gets its char flipped
    private static char[] decodeChars(String t) {
        // Works on a fresh array from toCharArray, so the argument string is left unchanged.
        // Arrays longer or shorter than one char pass through untouched.
        char[] data = t.toCharArray();
        if (data.length == 1) {
            data[0] ^= 0x13;
        }
        return data;
    }

    // second pass: each char is xored with a key cycling over five values
    private static String decodeString(char[] data) {
        // Changes the array in place. The key depends on i % 5, so index 5 reuses the key of index
        // 0, index 6 that of index 1, and so on.
        for (int i = 0; i < data.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 76;
                    break;
                case 1:
                    key = 104;
                    break;
                case 2:
                    key = 81;
                    break;
                case 3:
                    key = 43;
                    break;
                default:
                    key = 19;
                    break;
            }
            data[i] ^= key;
        }
        // Interning returns the shared instance, so equal decoded strings share one object.
        return new String(data).intern();
    }

    /**
     * Methods read entries by fixed position, up to strings[91] in getSecondAppFile. Adding,
     * removing or reordering entries would shift every path, property name, message and font key
     * that uses them.
     */
    private static final String[] strings = new String[] {
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    };

}
