package app.callrecord.util;

/**
 * Selectable languages: the constant's name, its position, the name shown and the locale code.
 */
public final class LanguageOption {
    public static final LanguageOption[] values;
    public final int index;
    public final String id;
    public final String name;
    public final String localeCode;

    public LanguageOption(String id, int index, String name, String localeCode) {
        this.index = index;
        this.id = id;
        this.name = name;
        this.localeCode = localeCode;
    }

    static {
        // Each index equals its position in this array, so entries must keep this order.
        // SYSTEM_LANG alone has an empty locale code.
        values = new LanguageOption[] {
                new LanguageOption("SYSTEM_LANG", 0, "System Language", ""),
                new LanguageOption("ENGLISH", 1, "English","en"),
                new LanguageOption("SPANISH", 2, "ESPAÑOL","es"),
                new LanguageOption("RUSSIAN", 3, "РУССКИЙ","ru"),
                new LanguageOption("FRENCH", 4, "FRANCÉS","fr"),
                new LanguageOption("GERMAN", 5, "DEUTSCHE","de"),
                new LanguageOption("ARABIC", 6, "العربية","ar"),
                new LanguageOption("THAI", 7, "ภาษาไทย","th"),
                new LanguageOption("HINDI", 8, "हिंदी","hi"),
                new LanguageOption("PERSIAN", 9, "فارسی","fa"),
                new LanguageOption("KOREAN", 10, "KOREAN","ko")
        };
    }
}
