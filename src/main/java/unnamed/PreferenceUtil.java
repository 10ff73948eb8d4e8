package unnamed;

import android.content.Context;

/**
 * The app's small text preferences (location, play statistics dates), in one preferences file.
 */
public class PreferenceUtil {
    public static final String NAME = "preference";

    /**
     * Null when the key was never written.
     */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
