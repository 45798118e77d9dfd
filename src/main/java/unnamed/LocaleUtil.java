package unnamed;

import java.util.Locale;

public class LocaleUtil {
    public static final int LANGUAGE_TYPE_SIMPLIFIED_CHINESE = 1;
    public static final int LANGUAGE_TYPE_TRADITIONAL_CHINESE = 2;
    public static final int LANGUAGE_TYPE_ENGLISH = 3;
    public static final int LANGUAGE_TYPE_KOREAN = 4;
    public static final int LANGUAGE_TYPE_JAPANESE = 5;

    public static int getLanguageType() {
        int languageType = LANGUAGE_TYPE_ENGLISH;
        Locale locale = Locale.getDefault();
        if (locale != null && locale.getCountry() != null) {
            String countryName = locale.getCountry().toUpperCase(locale);
            String language = locale.getLanguage().toUpperCase(locale);
            if ("CN".equals(countryName) && "ZH".equals(language)) {
                languageType = LANGUAGE_TYPE_SIMPLIFIED_CHINESE;
            } else if (("TW".equals(countryName) || "HK".equals(countryName)) && "ZH".equals(language)) {
                languageType = LANGUAGE_TYPE_TRADITIONAL_CHINESE;
            } else if ("EN".equals(countryName) || "EN".equals(language)) {
                //保留英语的判断分支
            } else if ("KR".equals(countryName) || "KO".equals(language)) {
                languageType = LANGUAGE_TYPE_KOREAN;
            } else if ("JP".equals(countryName) || "JA".equals(language)) {
                languageType = LANGUAGE_TYPE_JAPANESE;
            }
        }
        return languageType;
    }
}
