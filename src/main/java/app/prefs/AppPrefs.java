/*
 * Copies saved settings into static fields that every caller shares; getInstance and initPrefs
 * open the file, and refresh and reloadCounter then read from it, so those two must not run before
 * initPrefs has set preferences.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The duas screens' view of the "settingss_pref" file (the same file as app.settings.AppSettings).
 * Every load method reads all fields again; the editor writes back to the same file.
 */
public final class AppPrefs {
    public static AppPrefs instance;
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;
    /**
     * This value holds until a load runs, and refresh falls back to the same value when the key is
     * missing.
     */
    public static String tableName = "tbl_data";
    public static String screenTitle = "";
    public static int duaType;
    public static int playCounter;
    public static int repeatCount;
    public static int playPosition;
    public static int arabicSize;
    public static int translationSize;
    public static int fontSizeProgress;
    public static int chapterPosition;
    public static int lastDuaPosition;
    public static boolean isFavourite;
    public static boolean isDuaMode = true;
    public static boolean showInfoAlert = true;

    /**
     * The single instance is made on the first call only, but the file is reopened and every field
     * reloaded on each call, so this call also works as a full refresh.
     */
    public static AppPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AppPrefs();
        }
        initPrefs(context);
        return instance;
    }

    public static void initPrefs(Context context) {
        preferences = context.getSharedPreferences("settingss_pref", Context.MODE_PRIVATE);
        editor = preferences.edit();
        refresh();
    }

    /** Reads every field again from the already opened preferences. */
    public static void refresh() {
        tableName = preferences.getString("tableName", "tbl_data");
        screenTitle = preferences.getString("duaNames", "");
        duaType = preferences.getInt("duasno", 0);
        repeatCount = preferences.getInt("repeatNo", 0);
        arabicSize = preferences.getInt("textSize", 20);
        translationSize = preferences.getInt("normaltextsize", 16);
        fontSizeProgress = preferences.getInt("versetextsize", 10);
        chapterPosition = preferences.getInt("rabbnaDuaPosition", 0);
        // This is the stored count minus one: a count of 5 gives 4, and a missing key gives 0 - 1
        // = -1.
        lastDuaPosition = preferences.getInt("totalfavoriteDuas", 0) - 1;
        isFavourite = preferences.getBoolean("isFavourite", false);
        isDuaMode = preferences.getBoolean("isRabbnaDua", true);
        reloadCounter();
    }

    /**
     * This is kept apart from refresh so the play counter can be re-read alone; refresh ends by
     * calling it.
     */
    public static void reloadCounter() {
        playCounter = preferences.getInt("playduacounter", 0);
    }
}
