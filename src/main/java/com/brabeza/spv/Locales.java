/*
 * Constant Locale values in two sets, one for translations and one for font scripts; most
 * languages appear both as a bare language and as a country-qualified or regional variant, and the
 * fourth font script reuses targetLocale itself.
 */
package com.brabeza.spv;

import java.util.Locale;

/**
 * The locales that the translations and the font choices name.
 */
class Locales {
    static final Locale BASE_TRANSLATION = Locale.ENGLISH;
    /**
     * Built from the language code alone, with no country; it must stay declared above
     * FOURTH_FONT_SCRIPT, since static fields are initialized in textual order.
     */
    static final Locale targetLocale = new Locale("ru");

    static final Locale FIRST_TRANSLATION = Locale.GERMAN;
    static final Locale FIRST_TRANSLATION_ALT = Locale.GERMANY;
    static final Locale FIRST_TRANSLATION_REGIONAL = new Locale("de", "AT");
    static final Locale SECOND_TRANSLATION = Locale.FRENCH;
    static final Locale SECOND_TRANSLATION_ALT = Locale.FRANCE;
    static final Locale THIRD_TRANSLATION = new Locale("es");

    static final Locale FIRST_FONT_SCRIPT = Locale.JAPANESE;
    static final Locale FIRST_FONT_SCRIPT_ALT = Locale.JAPAN;
    static final Locale SECOND_FONT_SCRIPT = Locale.CHINESE;
    static final Locale SECOND_FONT_SCRIPT_ALT = Locale.SIMPLIFIED_CHINESE;
    static final Locale SECOND_FONT_SCRIPT_REGIONAL = Locale.TRADITIONAL_CHINESE;
    static final Locale THIRD_FONT_SCRIPT = Locale.KOREAN;
    static final Locale THIRD_FONT_SCRIPT_ALT = Locale.KOREA;
    static final Locale FOURTH_FONT_SCRIPT = targetLocale;
    static final Locale FOURTH_FONT_SCRIPT_ALT = new Locale("ru", "RU");
}
