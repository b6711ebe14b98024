package app.quran.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.format2.ReminderUtils;
import app.settings3.BismillahText;
import app.settings3.LastScreenPrefs;
import app.settings3.PrayerSettings;

import com.Garvalix.QuranSurahDetail;
import com.utils.BookViewQuran;
import com.utils.widgets.MyDayWidget;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Records the last-read Quran position in a private prefs file and builds the
 * label, arabic preview, translation excerpt and intent used to resume it.
 */
public final class LastRead {

    private static final String TAG = "LastRead";
    private static final String PREFS = "quran_last_read";
    private static final String KEY_SURA = "sura";
    private static final String KEY_AYA = "aya";
    private static final String KEY_AT = "at";

    /** Persisted arabic and translated surah names plus an arabic preview. */
    private static final String KEY_AR = "name_ar";
    private static final String KEY_TR = "name_t";
    private static final String KEY_TEXT = "text";
    /**
     * Persisted short translation excerpt of the first aya.
     * Empty string = no translation available.
     */
    private static final String KEY_TRANS = "trans";

    /** Single-thread executor. */
    public static final ExecutorService executor =
            Executors.newSingleThreadExecutor(new LastReadThreadFactory());

    /** True when this row holds a real, resumable position (sura/aya in range). */
    public static boolean isValidAyah(int sura, int aya) {
        // The aya bound of 286 applies to every surah alike; it is not checked against the surah's
        // own verse count.
        return sura >= 1 && sura <= 114 && aya >= 1 && aya <= 286;
    }

    /**
     * Records the position together with the surah names, the arabic preview and
     * the translation excerpt, then refreshes the My Day widget. Blocking; failures
     * are logged.
     */
    public static void save(Context context, int sura, int aya) {
        try {
            // All database reads finish before the editor opens. One save opens QuranDB up to six
            // times: once for the names, up to four times for the preview, and once for the
            // translation.
            String[] names = loadSurahNames(context, sura);
            String text = buildPreviewText(context, sura, aya);
            String trans = loadTranslation(context, sura, aya);
            SharedPreferences.Editor e = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
            e.putInt(KEY_SURA, sura);
            e.putInt(KEY_AYA, aya);
            e.putLong(KEY_AT, System.currentTimeMillis());
            // Names are written when the row loaded, otherwise cleared, and either entry may still be null.
            if (names != null) {
                e.putString(KEY_AR, names[0]);
                e.putString(KEY_TR, names[1]);
            } else {
                e.remove(KEY_AR);
                e.remove(KEY_TR);
            }
            if (text != null) {
                e.putString(KEY_TEXT, text);
            } else {
                e.remove(KEY_TEXT);
            }
            // Always written: "" marks that no translation is available.
            e.putString(KEY_TRANS, trans == null ? "" : trans);
            // apply() updates the in-memory prefs at once and writes to disk later, so the widget
            // refresh below already reads the new position.
            e.apply();
            MyDayWidget.scheduleRefresh(context);
        } catch (Exception ex) {
            Log.e(TAG, "save failed", ex);
        }
    }

    /** The persisted translation excerpt of the last-read aya, "" when none. */
    public static String getSavedTranslation(Context context) {
        try {
            String t = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TRANS, "");
            return t == null ? "" : t.trim();
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * A short translation excerpt (at most 160 characters, tags stripped) of the aya
     * in the translation selected under prefs "languagefirstid", read from that
     * set's table in QuranDB.sqlite.
     *
     * <p>Null when the language type is 1, the selected id is "51", no valid table
     * name resolves, the database is missing, or on any error.</p>
     */
    public static String loadTranslation(Context context, int sura, int aya) {
        try {
            if (PrayerSettings.languageType == 1) {
                return null;
            }
            SharedPreferences prefs = context.getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);
            // An unset preference falls back to "54", so a translation is looked up even before
            // the user has picked one.
            String languageId = prefs.getString("languagefirstid", "54");
            if ("51".equals(languageId)) {
                return null;
            }
            String table = DatabaseHelper.getInstance(context).resolveTableForLanguage(languageId);
            if (table == null || table.isEmpty()) {
                return null;
            }
            File dbFile = new File("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite");
            if (!dbFile.exists()) {
                return null;
            }
            // The table name is concatenated into the SQL, so only plain identifiers pass.
            if (!table.matches("[A-Za-z0-9_]+")) {
                return null;
            }
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = SQLiteDatabase.openDatabase(dbFile.getPath(), null,
                        SQLiteDatabase.OPEN_READONLY);
                // Both columns are cast, so a row matches whether sura and aya are stored as text
                // or as integers.
                cursor = db.rawQuery("SELECT text FROM " + table
                        + " WHERE CAST(sura AS INTEGER) = ? AND CAST(aya AS INTEGER) = ? LIMIT 1",
                        new String[]{String.valueOf(sura), String.valueOf(aya)});
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    String t = cursor.getString(0)
                            .replaceAll("<[^>]*>", "").trim();
                    if (t.length() > 160) {
                        // A 200-character verse becomes its first 160 characters, trimmed, plus an
                        // ellipsis, so the result can reach 161 characters.
                        t = t.substring(0, 160).trim() + "\u2026";
                    }
                    return t;
                }
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
        } catch (Throwable ex) {
            Log.e(TAG, "translation lookup failed", ex);
            return null;
        }
    }

    /** Max ayat joined into the resume preview. */
    private static final int PREVIEW_MAX_AYAT = 4;
    /** Stop adding ayat once the preview reaches this length. */
    private static final int PREVIEW_MAX_CHARS = 90;

    /**
     * Builds an arabic resume excerpt starting at {@code startAya}: up to
     * {@link #PREVIEW_MAX_AYAT} consecutive verses joined by spaces, each followed by
     * its number in ornate parentheses, stopping at the first missing verse or once
     * {@link #PREVIEW_MAX_CHARS} is reached. Null when no aya text loads. Blocking —
     * call off the UI thread.
     */
    public static String buildPreviewText(Context context, int sura, int startAya) {
        StringBuilder out = new StringBuilder();
        for (int offset = 0; offset < PREVIEW_MAX_AYAT; offset++) {
            // startAya + offset can run past the surah's last aya. That row is missing,
            // loadAyahText returns null, and the loop ends.
            int aya = startAya + offset;
            String text = loadAyahText(context, sura, aya);
            if (text == null || text.isEmpty()) {
                break;
            }
            if (out.length() > 0) {
                out.append(' ');
            }
            // Left-to-right mark keeps the number marker in place next to the text.
            out.append(text).append(" \u200e ")
                    .append('\ufd3f')
                    .append(ReminderUtils.formatArabicIndic(aya))
                    .append('\ufd3e');
            // The length is checked only after an aya is appended, so the result can exceed 90
            // characters. A first aya of 120 characters gives a one-aya preview longer than 120.
            if (out.length() >= PREVIEW_MAX_CHARS) {
                break;
            }
        }
        // This returns null rather than "", so save() clears the preview key when nothing
        // loaded.
        return out.length() == 0 ? null : out.toString();
    }

    /**
     * Loads the arabic text of one aya from QuranDB (tbl_quranText, column
     * arabicTextCol), passed through {@link BismillahText#stripBismillah} and
     * trimmed. Null when missing or on error.
     */
    public static String loadAyahText(Context context, int sura, int aya) {
        File dbFile = new File("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite");
        if (!dbFile.exists()) {
            return null;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = SQLiteDatabase.openDatabase(dbFile.getPath(), null,
                    SQLiteDatabase.OPEN_READONLY);
            cursor = db.rawQuery("SELECT arabicTextCol FROM tbl_quranText "
                    + "WHERE CAST(sura AS INTEGER) = ? AND CAST(aya AS INTEGER) = ? LIMIT 1",
                    new String[]{String.valueOf(sura), String.valueOf(aya)});
            if (cursor.moveToFirst()) {
                String t = cursor.getString(0);
                if (t != null) {
                    // The sura and aya are passed as strings, matching the signature
                    // stripBismillah takes.
                    t = BismillahText.stripBismillah(t, String.valueOf(sura), String.valueOf(aya));
                    return t.trim();
                }
            }
            return null;
        } catch (Exception ex) {
            Log.e(TAG, "ayah text lookup failed", ex);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * The saved position's surah name: the arabic name for the Arabic language, otherwise the
     * transliterated one, falling back to the other name and then to the bare position
     * ("sura:aya"). Null when nothing valid is saved. Blocking: it reads the Quran database.
     */
    public static String getLastReadName(Context context) {
        try {
            SharedPreferences p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            int sura = p.getInt(KEY_SURA, 0);
            int aya = p.getInt(KEY_AYA, 0);
            if (!isValidAyah(sura, aya)) {
                return null;
            }
            String[] names = loadSurahNames(context, sura);
            if (names != null) {
                boolean arabic = PrayerSettings.languageType == 1;
                String first = arabic ? names[0] : names[1];
                String other = arabic ? names[1] : names[0];
                if (first != null && !first.trim().isEmpty()) return first.trim();
                if (other != null && !other.trim().isEmpty()) return other.trim();
            }
            return sura + ":" + aya;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Resolves the surah's arabic and transliterated names from tbl_sura in a
     * single read-only query. Null when missing or on error. Blocking — call off
     * the UI thread.
     */
    public static String[] loadSurahNames(Context context, int sura) {
        File dbFile = new File("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite");
        if (!dbFile.exists()) {
            return null;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = SQLiteDatabase.openDatabase(dbFile.getPath(), null,
                    SQLiteDatabase.OPEN_READONLY);
            cursor = db.rawQuery("SELECT name, tname FROM tbl_sura WHERE indexID = ?",
                    new String[]{String.valueOf(sura)});
            if (cursor.moveToFirst()) {
                // Either column may be null; getLastReadName falls back to the other name, then
                // to the bare position.
                return new String[]{cursor.getString(0), cursor.getString(1)};
            }
            return null;
        } catch (Exception ex) {
            Log.e(TAG, "surah name lookup failed", ex);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }

    /** The persisted arabic preview, trimmed, or "" when nothing is recorded. */
    public static String getSavedText(Context context) {
        try {
            String t = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TEXT, "");
            if (t == null) {
                return "";
            }
            return t.trim();
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Intent that resumes reading at the saved position, or null when nothing
     * valid is saved.
     */
    public static Intent getLastReadIntent(Context context) {
        try {
            SharedPreferences p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            // The default of 0 fails isValidAyah, so an empty prefs file yields no intent.
            int sura = p.getInt(KEY_SURA, 0);
            int aya = p.getInt(KEY_AYA, 0);
            if (!isValidAyah(sura, aya)) {
                return null;
            }
            return createIntent(context, sura, aya);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Builds the intent opening a position: the book view when
     * LastScreenPrefs.getLastScreenType() is 1, the single-aya detail view
     * otherwise. Null when the position is invalid.
     */
    public static Intent createIntent(Context context, int sura, int aya) {
        try {
            if (!isValidAyah(sura, aya)) {
                return null;
            }
            // Only type 1 opens the book view; every other value, including an unset one, opens
            // the detail view.
            if (LastScreenPrefs.getLastScreenType(context) == 1) {
                Intent intent = new Intent(context, BookViewQuran.class);
                // The book view gets sura and aya as strings under upper-case keys, unlike the
                // extras of the detail view.
                intent.putExtra("SURA", String.valueOf(sura));
                intent.putExtra("AYAH", String.valueOf(aya));
                return intent;
            }
            Intent intent = new Intent(context, QuranSurahDetail.class);
            intent.putExtra("suraid", String.valueOf(sura));
            intent.putExtra("startaya", String.valueOf(aya));
            intent.putExtra("playall", "0");
            intent.putExtra("tabselect", "surah");
            // rowindex is zero-based, so sura 1 gives 0 and sura 114 gives 113.
            intent.putExtra("rowindex", sura - 1);
            return intent;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Home-screen "Last Read" label (surah name, two spaces, "sura:aya"), or null
     * when no valid position is saved.
     */
    public static String getLastReadLabel(Context context) {
        try {
            SharedPreferences p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            int sura = p.getInt(KEY_SURA, 0);
            int aya = p.getInt(KEY_AYA, 0);
            if (!isValidAyah(sura, aya)) {
                return null;
            }
            // Language types 1, 8 and 9 prefer the arabic name; others the
            // transliterated one. Either falls back to the other when blank.
            boolean ar = PrayerSettings.languageType == 1
                    || PrayerSettings.languageType == 8
                    || PrayerSettings.languageType == 9;
            String name = p.getString(ar ? KEY_AR : KEY_TR, "");
            if (name == null || name.trim().isEmpty()) {
                name = p.getString(ar ? KEY_TR : KEY_AR, "");
            }
            // Digits follow the locale, so the bare position reads as "2:255" in whatever numerals
            // ReminderUtils chooses.
            String position = ReminderUtils.formatNumberByLocale(sura) + ":"
                    + ReminderUtils.formatNumberByLocale(aya);
            // With no name saved, the label is just the position. Otherwise two spaces separate
            // the name from it.
            return (name == null || name.trim().isEmpty())
                    ? position : name.trim() + "  " + position;
        } catch (Exception ex) {
            return null;
        }
    }

}
