/*
 * Static holder for shared preferences, their editor, a selection mode that starts at 1, and a
 * CardDatabaseHelper reference.
 */
package app.settings3;

import android.content.SharedPreferences;

import app.cards.CardDatabaseHelper;

public final class PrefsHolder {
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    public static int selectionMode = 1;
    public static CardDatabaseHelper adLoader;
}
