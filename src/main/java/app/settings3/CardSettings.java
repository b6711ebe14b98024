package app.settings3;

import android.content.SharedPreferences;

import app.cards.CardDatabaseHelper;

/** The greeting-card database and the flag that it was copied, set up by the splash. */
public final class CardSettings {
    public static CardDatabaseHelper cardDb;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;
}
