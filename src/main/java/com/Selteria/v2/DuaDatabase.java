package com.Selteria.v2;

import dramerex.JoinAndWarn;
import dramerex.ListTailAndLog;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.util.Log;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.gms.internal.firebase_auth_api.yb_2;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.dua.DuaDbHelper;
import app.settings3.BundledDbs;
import app.ramadan.listeners.TrackerStore;

/**
 * Reads and updates the bundled dua database.
 */
public final class DuaDatabase {

    // ---- value object ------------------------------------------------------

    /**
     * One dua row, with its text cleaned.
     *
     * {@code isFavorite} is kept as a boolean.
     */
    public static final class Dua {
        /** Table this row came from. */
        public String tableName;
        /**
         * Parsed from the DuaID column; 0 when that column is missing or is not a number.
         */
        public int duaId;
        /** The title in the active language. */
        public String localTitle        = "";
        public String arabic            = "";
        public String transliteration   = "";
        public String translation       = "";
        public String reference         = "";
        public String notes             = "";
        /** The Title column - {@code Ch:N CHAPTER V:N} on {@code tbl_data}, parsed for the references. */
        public String title             = "";
        /** The arabicTitle column, used for the Arabic reference. */
        public String arabicTitle       = "";

        /**
         * True only when isFavorite parses to exactly 1; any other value, 2 included, reads as
         * false.
         */
        public boolean favorite;

        /** True for {@code tbl_data}, the Qur'an collection. */
        public boolean isDataTable() { return "tbl_data".equals(tableName); }

        /**
         * The chapter line under the Arabic text. A {@code Ch:N NAME V:N}
         * title is shown as "NAME N:N".
         *
         * Arabic uses the Arabic reference when there is one; otherwise the
         * English title is parsed when the local one is itself a {@code Ch:}
         * title or the language is English.
         */
        public String getChapterRef(ContextWrapper cw, int langIndex) {
            // For Arabic with an Arabic reference the source line is shown instead, which outside
            // tbl_data is the stored reference.
            if (langIndex == 1 && !arabicTitle.isEmpty())
                return getSourceText(cw, langIndex);
            // The English Title is parsed when the local title is itself in Ch: form or the
            // language is English; otherwise the local title is used.
            String cls = (localTitle.startsWith("Ch:") || langIndex == 0)
                    ? title : localTitle;
            String left = cls;
            // "Ch:2 AL-BAQARA V:255" becomes "AL-BAQARA 2:255", and a verse range such as
            // "201-202" is kept whole.
            Matcher in = Pattern.compile(
                    "Ch:\\s*(\\d+)\\s*(.*?)\\s*V:\\s*([\\d-]+)").matcher(cls);
            // Only the matched part is rebuilt, so text before Ch: or after the verse is dropped;
            // with no match the title is shown unchanged.
            if (in.find()) left = in.group(2) + " " + in.group(1) + ":" + in.group(3);

            return TrackerStore.toLocalDigits(left);
        }

        /** The source line: the stored reference outside {@code tbl_data}, the chapter:verse reference for the Qur'an. */
        public String getSourceText(Context ctx, int langIndex) {
            if (!isDataTable()) return TrackerStore.toLocalDigits(reference);

            if (langIndex == 1 && !arabicTitle.isEmpty()) {
                // Removes the Arabic chapter word and the verse word after an Arabic comma, then
                // collapses runs of spaces.
                String t = arabicTitle.replace("سورة", "")
                        .replaceAll("،\\s*الآي(ة|ات)", "").replaceAll("\\s+"," ").trim();
                return TrackerStore.toLocalDigits(t);
            }

            String ref = "";
            // Only the numbers are kept here, so "Ch:2 AL-BAQARA V:255" gives "2:255", which goes
            // into the dv2_quran_ref string.
            Matcher in = Pattern.compile("Ch:\\s*(\\d+).*?V:\\s*([\\d-]+)").matcher(title);
            if (isDataTable() && in.find()) ref = in.group(1) + ":" + in.group(2);

            // With no Ch:/V: pair the local title is returned as it is, without digit
            // localisation.
            return ref.isEmpty() ? localTitle
                    : TrackerStore.toLocalDigits(ctx.getString(R.string.dv2_quran_ref, ref));
        }
    }

    // ---- shared cleaning ---------------------------------------------------

    /** Strip the LTR/RTL marks the source DB carries and any HTML in data rows, so no screen strips them again. */
    public static String cleanText(String s) {
        // Null becomes empty so every Dua text field stays non-null.
        if (s == null) return "";
        // Removes U+200E and U+200F marks wherever they occur.
        s = s.replace("\u200e", "").replace("\u200f", "");
        // HTML is parsed only when a tag may be present, so entities in text without '<' stay as
        // written.
        if (s.contains("<")) {
            s = Html.fromHtml(s).toString();
        }
        return s.trim();
    }

    // ---- data --------------------------------------------------------------

    /** Translation/notes in the active language, falling back to English; the Arabic view leaves the translation empty. */
    public static Dua readDua(Cursor c, String table, int langIndex) {
        Dua d = new Dua();
        d.tableName = table;
        // Numeric columns are read as text; unreadable values count as 0.
        String id = yb_2.e(c, "DuaID");
        // Parsed as a double so "12.0" reads as 12; fractions are truncated.
        try { d.duaId = id == null ? 0 : (int) Double.parseDouble(id.trim()); }
        catch (Throwable t) { d.duaId = 0; }
        // Title in the language column, falling back to Title when blank; it is trimmed but not
        // passed through cleanText.
        String t = yb_2.e(c, yb_2.k(langIndex));
        if (t == null || t.trim().length() == 0) t = yb_2.e(c, "Title");
        d.localTitle = (t == null ? "" : t).trim();
        d.title = cleanText(yb_2.e(c, "Title"));
        d.arabicTitle = cleanText(yb_2.e(c, "arabicTitle"));

        // tbl_prophetDuas takes its Arabic from ArabicSharing and is the only table whose
        // reference and notes are read.
        final boolean proph = "tbl_prophetDuas".equals(table);
        d.arabic = cleanText(yb_2.e(c, proph ? "ArabicSharing" : "Arabic"));
        String val = yb_2.e(c, "Transliteration");
        d.transliteration = val == null ? "" : val;
        d.transliteration = cleanText(d.transliteration);

        // Index 1 is Arabic, so no translation is filled.
        if (langIndex == 1) {
            d.translation = "";
        } else {
            val = yb_2.e(c, yb_2.j(langIndex));
            if (val == null || val.trim().length() == 0) val = yb_2.e(c, "English");
            d.translation = val == null ? "" : val;
            d.translation = cleanText(d.translation);
        }

        if (proph) {
            val = yb_2.e(c, langIndex == 1 ? "arabicReference" : "Reference");
            if (val == null || val.trim().isEmpty()) val = yb_2.e(c, "Reference");
            d.reference = cleanText(val == null ? "" : val);
            // One outer pair of parentheses around the whole value is removed: "(Book 12)" becomes
            // "Book 12".
            d.reference = d.reference.replaceAll("^\\((.*)\\)$", "$1");

            // Notes column for the language; an empty or "0" value falls back
            // to the default Notes column.
            String notesCol; switch (langIndex) {
                case 1:  notesCol = "arabicNotes"; break;
                case 2:  notesCol = "malayNotes"; break;
                case 3:  notesCol = "indoNotes"; break;
                case 4:  notesCol = "banglaNotes"; break;
                case 5:  notesCol = "turkishNotes"; break;
                case 6:  notesCol = "frenchNotes"; break;
                case 7:  notesCol = "russianNotes"; break;
                case 8:  notesCol = "urduNotes"; break;
                case 9:  notesCol = "farsiNotes"; break;
                case 10: notesCol = "germanNotes"; break;
                case 11: notesCol = "italianNotes"; break;
                case 12: notesCol = "spanishNotes"; break;
                case 13: notesCol = "portugueseNotes"; break;
                case 14: notesCol = "dutchNotes"; break;
                case 15: notesCol = "azerbaijaniNotes"; break;
                case 16: notesCol = "bosnianNotes"; break;
                case 17: notesCol = "uzbekNotes"; break;
                case 18: notesCol = "ukrainianNotes"; break;
                case 19: notesCol = "japaneseNotes"; break;
                case 20: notesCol = "koreanNotes"; break;
                case 21: notesCol = "thaiNotes"; break;
                case 22: notesCol = "filipinoNotes"; break;
                case 23: notesCol = "chineseNotes"; break;
                case 24: notesCol = "romanianNotes"; break;
                case 25: notesCol = "polishNotes"; break;
                case 26: notesCol = "hindiNotes"; break;
                case 27: notesCol = "malayalamNotes"; break;
                case 28: notesCol = "hausaNotes"; break;
                case 29: notesCol = "swahiliNotes"; break;
                case 30: notesCol = "tamilNotes"; break;
                case 31: notesCol = "teluguNotes"; break;
                case 32: notesCol = "kannadaNotes"; break;
                // Index 0 and any index above 32 read the default Notes column directly.
                default: notesCol = "Notes"; break;
            }
            val = yb_2.e(c, notesCol);
            if (val == null || val.trim().isEmpty() || "0".equals(val.trim()))
                val = yb_2.e(c, "Notes");
            // "0" in the default column also ends as empty notes.
            d.notes = val == null || "0".equals(val.trim()) ? "" : cleanText(val);
        }

        String fav = yb_2.e(c, "isFavorite");
        int favValue;
        try { favValue = fav == null ? 0 : (int) Double.parseDouble(fav.trim()); }
        catch (Throwable e) { favValue = 0; }
        d.favorite = favValue == 1;
        return d;
    }

    /**
     * The rows in the given order, skipping ids that no longer exist.
     */
    public static ArrayList<Dua> listDuas(Context ctx, String table, int[] ids, int langIndex) {
        ArrayList<Dua> out = new ArrayList<Dua>();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = openDatabase(ctx, false);
            // One query per id keeps the order of ids; a missing id adds nothing, so the list can
            // be shorter than ids.
            for (int id: ids) {
                c = db.rawQuery("SELECT * FROM " + table + " WHERE DuaID = ?",
                        new String[]{String.valueOf(id)});
                if (c.moveToFirst()) out.add(readDua(c, table, langIndex));
                // Each cursor is closed before the next query; after a failure the finally block
                // closes the current one.
                c.close();
            }
        } catch (Throwable t) {
            // Any failure returns the rows read so far instead of throwing.
            Log.e("DuaData", "list " + table + ": " + t);
        } finally { closeQuietly(c, db); }
        return out;
    }

    /** Single dua read, or null when the id is missing. */
    public static Dua getDua(int id, int langIndex, Context ctx, String table) {
        ArrayList<Dua> l = listDuas(ctx, table, new int[]{id}, langIndex);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Row count of a dua table, or -1 on failure. */
    public static int countRows(Context ctx, String table) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = openDatabase(ctx, false);
            c = db.rawQuery("SELECT COUNT(*) FROM " + table, null);
            // The count is read before finally closes the cursor and the database.
            return c.moveToFirst() ? c.getInt(0) : -1;
        } catch (Throwable t) {
            Log.e("DuaData", "count " + table + ": " + t);
            return -1;
        } finally { closeQuietly(c, db); }
    }

    /**
     * Writes isFavorite as 1 or 0 and returns the resulting state.
     */
    public static boolean setFavourite(int id, Context ctx, String table, boolean liked) {
        SQLiteDatabase db = null;
        try {
            db = openDatabase(ctx, true);
            ContentValues cv = new ContentValues();
            cv.put("isFavorite", liked ? 1 : 0);
            // Returns liked only when exactly one row changed; zero rows, as for a missing id, or
            // several rows report !liked.
            return db.update(table, cv, "DuaID = ?", new String[]{String.valueOf(id)}) == 1
                    ? liked : !liked;
        } catch (Throwable t) {
            Log.e("DuaData", "setFavourite: " + t);
            // The flag was not written: report the previous state, not the
            // intended one.
            return !liked;
        } finally { closeQuietly(null, db); }
    }

    // ---- internals ---------------------------------------------------------

    /** Closes the cursor and the database, ignoring failures. */
    public static void closeQuietly(Cursor c, SQLiteDatabase db) {
        // Each close has its own try, so a failing cursor close still lets the database close.
        if (c != null) {
            try { c.close(); } catch (Throwable t) {}
        }
        if (db != null) {
            try { db.close(); } catch (Throwable t) {}
        }
    }

    // Set once the bundled dua database has been put in place.
    public static volatile boolean base_attached;

    /**
     * Makes sure the bundled dua database is in place once per process, then
     * opens it read-only or read-write.
     */
    public static SQLiteDatabase openDatabase(Context ctx, boolean writable) {
        // A failed copy leaves the flag false so the next open retries it; the open below is
        // attempted either way.
        if (!base_attached) {
            try {
                BundledDbs.copyDuasDb(ctx);
                base_attached = true;
            } catch (Throwable t) { JoinAndWarn.warn("ensureDuas: ", t, "DuaData"); }
        }
        // NO_LOCALIZED_COLLATORS opens the database without localized collator setup; every caller
        // here closes the returned database.
        return SQLiteDatabase.openDatabase(ListTailAndLog.append(new StringBuilder(),
                        DuaDbHelper.DATABASE_PATH, "IslamicDuasDB.sqlite"),
                null, (writable
                ? SQLiteDatabase.OPEN_READWRITE : SQLiteDatabase.OPEN_READONLY)
                        | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

}
