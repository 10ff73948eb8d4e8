package unnamed;

import com.talrarex.sdk3.System.SystemHelper;

import java.util.Locale;

/** Switches the panel's system language. */
public class LanguageUtils {

    public static void setLocale(Locale locale) {
        SystemHelper.updateSystemLanguage(locale);
        Locale.setDefault(locale);
    }
}
