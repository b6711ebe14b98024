package common;

import android.content.Context;

import java.util.Locale;

/**
 * Finds the app's translation of an English label: the string resource named after the label in
 * lower case with underscores, so "Daily Verse" is looked up as R.string.daily_verse.
 */
public final class Translations {
    /** The translated text, or null when the label has no string resource. */
    public static String lookup(Context context, String label) {
        if (context == null || label == null || label.trim().isEmpty()) {
            return null;
        }
        String name = label.trim().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "_");
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
