// Stand-in for an internal helper of Google Play services.
package com.google.android.gms.internal.firebase_auth_api;

import android.database.Cursor;

public final class yb_2 {
    /** The shared instance, made on first use by its callers. */
    public static yb_2 b;

    /** The named column of the cursor's row as text, or null when the column is absent or null. */
    public static String e(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index)) {
            return null;
        }
        return cursor.getString(index);
    }

    /** An email and password credential. */
    public static oe.c_2 f(String email, String password) {
        return new oe.e_2(email, password, null);
    }

    /** The column prefix of the dua tables for each language index from 2 on (1 is Arabic). */
    private static final String[] LANGUAGE_PREFIXES = {
        null, null, "malay", "indo", "bangla", "turkish", "french", "russian", "urdu", "farsi",
        "german", "italian", "spanish", "portuguese", "dutch", "azerbaijani", "bosnian", "uzbek",
        "ukrainian", "japanese", "korean", "thai", "filipino", "chinese", "romanian", "polish",
        "hindi", "malayalam", "hausa", "swahili", "tamil", "telugu", "kannada"
    };

    /** The dua tables' title column for the language index: English "Title", Arabic "arabicTitle". */
    public static String k(int language) {
        if (language == 1) {
            return "arabicTitle";
        }
        if (language > 1 && language < LANGUAGE_PREFIXES.length) {
            return LANGUAGE_PREFIXES[language] + "Title";
        }
        return "Title";
    }

    /** The dua tables' text column for the language index: English "English", Arabic "Arabic". */
    public static String j(int language) {
        if (language == 1) {
            return "Arabic";
        }
        if (language > 1 && language < LANGUAGE_PREFIXES.length) {
            return LANGUAGE_PREFIXES[language];
        }
        return "English";
    }
}
