/*
 * Builds a table of date patterns keyed by DateFormatType numbers and formats dates with the
 * default entry. Each pattern string is produced at class load by passing a literal through
 * xorChars and then toText. Many patterns are two or three pieces joined by a separator read from
 * ConfigStore. Static initializers run top to bottom, so separator and every pattern field are set
 * before the static block packs them into DatePatternPair objects; format then reads only the
 * entry for defaultId.
 */
package com.brabeza.spv;

import java.util.HashMap;

import com.brabeza.DateFormatType;

/**
 * This utility class keeps set of date formatters aimed to produce
 * human readable date presentation
 */
public class DateFormats {

    /**
     * Maps each DateFormatType number to its long and short pattern pair; it is filled once in the
     * static block and read afterwards only by format.
     */
    private static HashMap<Integer, DatePatternPair> formatters;
    /**
     * Read from ConfigStore during class loading. It must stay declared above the pattern fields,
     * because a static field used before its initializer runs is still null and would be
     * concatenated as the text null.
     */
    private static String separator = ConfigStore.getSetting(toText(xorChars("")));

    public static final int ddMmYyHhMmId = DateFormatType.DD_MM_YY_HH_MM.getValue();
    /**
     * Three pieces joined by separator: with a dash as separator and pieces A, B and C, the result
     * is A-B-C.
     */
    public static String ddMmYyHhMmLong = toText(xorChars("")) + separator + toText(xorChars("")) + separator + toText(xorChars(""));
    public static String ddMmYyHhMmShort = toText(xorChars("")) + separator + toText(xorChars("")) + separator + toText(xorChars(""));

    public static final int ddMmYyId = DateFormatType.DD_MM_YY.getValue();
    public static String ddMmYyLong = toText(xorChars("")) + separator + toText(xorChars("")) + separator + toText(xorChars(""));
    public static String ddMmYyShort = toText(xorChars("")) + separator + toText(xorChars("")) + separator + toText(xorChars(""));

    public static final int ddMmmmmYyyyHhMmId = DateFormatType.DD_MMMMM_YYYY_HH_MM.getValue();
    /**
     * Single-piece pattern, so the ConfigStore separator has no effect on it.
     */
    public static String ddMmmmmYyyyHhMmLong = toText(xorChars(""));
    public static String ddMmmmmYyyyHhMmShort = toText(xorChars(""));

    public static final int ddMmmmmYyyyId = DateFormatType.DD_MMMMM_YYYY.getValue();
    public static String ddMmmmmYyyyLong = toText(xorChars(""));
    public static String ddMmmmmYyyyShort = toText(xorChars(""));

    public static final int ddMmmHhMmId = DateFormatType.DD_MMM_HH_MM.getValue();
    public static String ddMmmHhMmLong = toText(xorChars(""));
    public static String ddMmmHhMmShort = toText(xorChars(""));

    public static final int ddMmmYyId = DateFormatType.DD_MMM_YY.getValue();
    public static String ddMmmYyLong = toText(xorChars(""));
    public static String ddMmmYyShort = toText(xorChars(""));

    public static final int ddMmmmmId = DateFormatType.DD_MMMMM.getValue();
    public static String ddMmmmmLong = toText(xorChars(""));
    public static String ddMmmmmShort = toText(xorChars(""));

    public static final int ddMmmId = DateFormatType.DD_MMM.getValue();
    public static String ddMmmLong = toText(xorChars(""));
    public static String ddMmmShort = toText(xorChars(""));

    public static final int eeeDdMmYyHhMmId = DateFormatType.EEE_DD_MM_YY_HH_MM.getValue();
    public static String eeeDdMmYyHhMmLong = toText(xorChars("")) + separator + toText(xorChars("")) + separator + toText(xorChars(""));
    public static String eeeDdMmYyHhMmShort = toText(xorChars("")) + separator + toText(xorChars("")) + separator + toText(xorChars(""));

    public static final int eeeDdMmYyId = DateFormatType.EEE_DD_MM_YY.getValue();
    public static String eeeDdMmYyLong = toText(xorChars("")) + separator + toText(xorChars("")) + separator + toText(xorChars(""));
    public static String eeeDdMmYyShort = toText(xorChars("")) + separator + toText(xorChars("")) + separator + toText(xorChars(""));

    public static final int eeeDdMmmYyId = DateFormatType.EEE_DD_MMM_YY.getValue();
    public static String eeeDdMmmYyLong = toText(xorChars(""));
    public static String eeeDdMmmYyShort = toText(xorChars(""));

    public static final int eeeHhMmId = DateFormatType.EEE_HH_MM.getValue();
    /**
     * Only one pattern exists for this id; the static block passes it as both long and short.
     */
    public static String eeeHhMmFormat = toText(xorChars(""));

    public static final int ddMmId = DateFormatType.DD_MM.getValue();
    /**
     * Two pieces joined by one separator.
     */
    public static String ddMmLong = toText(xorChars("")) + separator + toText(xorChars(""));
    public static String ddMmShort = toText(xorChars("")) + separator + toText(xorChars(""));

    public static final int ddId = DateFormatType.DD.getValue();
    public static String ddFormat = toText(xorChars(""));

    public static final int hhMmId = DateFormatType.HH_MM.getValue();
    public static String hhMmFormat = toText(xorChars(""));

    public static final int eeeDdMmmId = DateFormatType.EEE_DD_MMM.getValue();
    public static String eeeDdMmmLong = toText(xorChars(""));
    public static String eeeDdMmmShort = toText(xorChars(""));

    public static final int eeeDdMmId = DateFormatType.EEE_DD_MM.getValue();
    public static String eeeDdMmLong = toText(xorChars("")) + separator + toText(xorChars(""));
    public static String eeeDdMmShort = toText(xorChars("")) + separator + toText(xorChars(""));

    public static final int eeeDdId = DateFormatType.EEE_DD.getValue();
    public static String eeeDdFormat = toText(xorChars(""));

    public static final int ddMmYyyyId = DateFormatType.DD_MM_YYYY.getValue();
    public static String ddMmYyyyLong = toText(xorChars("")) + separator + toText(xorChars("")) + separator + toText(xorChars(""));
    public static String ddMmYyyyShort = toText(xorChars("")) + separator + toText(xorChars("")) + separator + toText(xorChars(""));

    public static final int yyyyMmDdId = DateFormatType.YYYY_MM_DD.getValue();
    /**
     * Used as both long and short, yet still depends on separator.
     */
    public static String yyyyMmDdFormat = toText(xorChars("")) + separator + toText(xorChars("")) + separator + toText(xorChars(""));

    /**
     * format always uses this id, so changing it selects a different pair for every caller.
     */
    private static final int defaultId = ddMmYyId;

    static {
        // Must run after every pattern field above is set. Each pair receives the strings current
        // at this point, so reassigning a public pattern field later does not change the value
        // already passed to the stored pair.
        formatters = new HashMap<Integer, DatePatternPair>();
        // put replaces an entry with an equal key, so if two DateFormatType values returned the
        // same number, only the later pair would remain.
        formatters.put(ddMmYyHhMmId, new DatePatternPair(ddMmYyHhMmLong, ddMmYyHhMmShort, ddMmYyHhMmId));
        formatters.put(ddMmYyId, new DatePatternPair(ddMmYyLong, ddMmYyShort, ddMmYyId));
        formatters.put(ddMmmmmYyyyHhMmId, new DatePatternPair(ddMmmmmYyyyHhMmLong, ddMmmmmYyyyHhMmShort, ddMmmmmYyyyHhMmId));
        formatters.put(ddMmmmmYyyyId, new DatePatternPair(ddMmmmmYyyyLong, ddMmmmmYyyyShort, ddMmmmmYyyyId));
        formatters.put(ddMmmHhMmId, new DatePatternPair(ddMmmHhMmLong, ddMmmHhMmShort, ddMmmHhMmId));
        formatters.put(ddMmmYyId, new DatePatternPair(ddMmmYyLong, ddMmmYyShort, ddMmmYyId));
        formatters.put(ddMmmmmId, new DatePatternPair(ddMmmmmLong, ddMmmmmShort, ddMmmmmId));
        formatters.put(ddMmmId, new DatePatternPair(ddMmmLong, ddMmmShort, ddMmmId));
        formatters.put(eeeDdMmYyHhMmId, new DatePatternPair(eeeDdMmYyHhMmLong, eeeDdMmYyHhMmShort, eeeDdMmYyHhMmId));
        formatters.put(eeeDdMmYyId, new DatePatternPair(eeeDdMmYyLong, eeeDdMmYyShort, eeeDdMmYyId));
        formatters.put(eeeDdMmmYyId, new DatePatternPair(eeeDdMmmYyLong, eeeDdMmmYyShort, eeeDdMmmYyId));
        formatters.put(eeeHhMmId, new DatePatternPair(eeeHhMmFormat, eeeHhMmFormat, eeeHhMmId));
        formatters.put(ddMmId, new DatePatternPair(ddMmLong, ddMmShort, ddMmId));
        formatters.put(ddId, new DatePatternPair(ddFormat, ddFormat, ddId));
        formatters.put(hhMmId, new DatePatternPair(hhMmFormat, hhMmFormat, hhMmId));
        formatters.put(eeeDdMmmId, new DatePatternPair(eeeDdMmmLong, eeeDdMmmShort, eeeDdMmmId));
        formatters.put(eeeDdMmId, new DatePatternPair(eeeDdMmLong, eeeDdMmShort, eeeDdMmId));
        formatters.put(eeeDdId, new DatePatternPair(eeeDdFormat, eeeDdFormat, eeeDdId));
        formatters.put(ddMmYyyyId, new DatePatternPair(ddMmYyyyLong, ddMmYyyyShort, ddMmYyyyId));
        formatters.put(yyyyMmDdId, new DatePatternPair(yyyyMmDdFormat, yyyyMmDdFormat, yyyyMmDdId));
    }

    /**
     * Delegates to the pair for defaultId; how it uses its long and short patterns is left to
     * DatePatternPair.format.
     */
    static String format(String date) {
        return formatters.get(defaultId).format(date);
    }

    /**
     * Returns a fresh char array copied from the string. Only a one-character value is altered,
     * with its character XORed with 56; any other length passes through unchanged for toText.
     */
    private static char[] xorChars(java.lang.String value) {
        char[] chars = value.toCharArray();
        if (chars.length != 1) {
            return chars;
        }
        // single-character strings get their first character masked
        chars[0] ^= 56;
        return chars;
    }

    /**
     * XORs each character in place with a key repeating every five positions (79, 36, 115, 63, 56)
     * and returns the interned result. Example: position 7 gives 7 % 5 = 2, so key 115. A
     * one-character value from xorChars is XORed with 56 and then 79, a net XOR of 119.
     */
    private static java.lang.String toText(char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key = 0;
            switch (index % 5) {
                case 0:
                    key = 79;
                    break;
                case 1:
                    key = 36;
                    break;
                case 2:
                    key = 115;
                    break;
                case 3:
                    key = 63;
                    break;
                default:
                    key = 56;
                    break;
            }
            // Changes the caller's array; every caller here passes a fresh array from xorChars.
            chars[index] ^= key;
        }
        // intern lets equal pattern strings share one instance.
        return new java.lang.String(chars).intern();
    }
}
