/*
 * Loads the daily entries of three kinds (Quran ranges, verse-list items and quotes) from bundled
 * SQLite databases in two passes. queryVerses first builds lightweight VerseEntry objects with
 * keys, dates, flags and titles, then sorts them with FavouriteComparator. loadVerse later fills
 * one entry's text: loadVerseRange handles Quran ranges and loadVerseColumns handles the other two
 * kinds. The static PrayerSettings.languageType is read throughout, choosing localized columns,
 * digit scripts and right-to-left handling. Every database is opened read-only and closed within
 * the same call. refreshAll is separate and runs a fixed sequence of independent refresh steps.
 */
package com.Melletix.v2;

import app.daily.FavouriteComparator;
import app.format2.ReminderUtils;
import app.model.DownloadSettings;
import app.quran.ui.DatabaseHelper;
import app.quran.ui.QuranTextLoader;
import app.settings3.AppSettings;
import app.settings3.BundledDbs;
import app.settings3.DailyContentText;
import app.settings3.SyveTiaUpdater;
import app.settings3.DateKeyMigrator;
import app.settings3.BismillahText;
import app.settings3.HadithNotifier;
import app.settings3.HomeQuoteUpdater;
import app.settings3.NetworkUtils;
import app.settings3.PrayerSettings;
import app.settings3.StyledTypefaceSpan;

import dramerex.BuilderJoin;
import dramerex.AffixJoin;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.Log;

import com.SydaTro.IslamicCalFree.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.text.TextJoiner;

/**
 * Loads the daily content entries (Quran verse ranges, list verses and quotes)
 * from the bundled databases and fills in their texts on demand.
 *
 * <p>{@link #queryVerses} reads the rows of one kind into {@link VerseEntry}
 * objects; {@link #loadVerse} later fills the text fields of a single entry.
 */

public final class DailyContent
{
    /**
     * Candidate title columns for the verse-list database, ordered so that
     * PrayerSettings.languageType indexes them; index 0 is the fallback. Spelling differs from
     * quoteTitleColumns (for example "arabicTitle" against "arabictitle"). pickExistingColumn
     * matches names ignoring case but returns the spelling stored here.
     */
    public static final String[] verseListTitleColumns = {"title", "arabicTitle", "malaytitle", "indotitle",
            "titleBangla", "turkishtitle", "frenchtitle", "russiantitle", "urdutitle", "farsititle", "germantitle",
            "italiantitle", "spanishtitle", "portuguesetitle", "dutchtitle", "azerbaijanititle", "bosniantitle",
            "uzbektitle", "ukrainiantitle", "japanesetitle", "koreantitle", "thaititle", "filipinotitle",
            "chinesetitle", "romaniantitle", "polishtitle", "hindititle", "malayalamtitle", "hausatitle",
            "swahilititle", "tamiltitle", "telugutitle", "kannadatitle"};

    /**
     * Candidate description columns for the verse-list database, indexed by languageType in the
     * same order. loadVerseColumns reads the chosen one as the user-language text for kind 2.
     */
    public static final String[] verseListDescColumns = {"desc", "arabicDesc", "malaydesc", "indodesc",
            "bangladesc", "turkishdesc", "frenchdesc", "russiandesc", "urdudesc", "farsidesc", "germandesc",
            "italiandesc", "spanishdesc", "portuguesedesc", "dutchdesc", "azerbaijanidesc", "bosniandesc",
            "uzbekdesc", "ukrainiandesc", "japanesedesc", "koreandesc", "thaidesc", "filipinodesc", "chinesedesc",
            "romaniandesc", "polishdesc", "hindidesc", "malayalamdesc", "hausadesc", "swahilidesc", "tamildesc",
            "telugudesc", "kannadadesc"};

    /**
     * Candidate title columns for the quote database, using the same language order as
     * verseListTitleColumns.
     */
    public static final String[] quoteTitleColumns = {"title", "arabictitle", "malaytitle", "indotitle", "banglatitle",
            "turkishtitle", "frenchtitle", "russiantitle", "urdutitle", "farsititle", "germantitle", "italiantitle",
            "spanishtitle", "portuguesetitle", "dutchtitle", "azerbaijanititle", "bosniantitle", "uzbektitle",
            "ukrainiantitle", "japanesetitle", "koreantitle", "thaititle", "filipinotitle", "chinesetitle",
            "romaniantitle", "polishtitle", "hindititle", "malayalamtitle", "hausatitle", "swahilititle", "tamiltitle",
            "telugutitle", "kannadatitle"};

    /**
     * Candidate description columns for the quote database. loadVerseColumns uses these for every
     * kind except 2.
     */
    public static final String[] quoteDescColumns = {"desc", "arabicdesc", "malaydesc", "indodesc", "bangladesc",
            "turkishdesc", "frenchdesc", "russiandesc", "urdudesc", "farsidesc", "germandesc", "italiandesc",
            "spanishdesc", "portuguesedesc", "dutchdesc", "azerbaijanidesc", "bosniandesc", "uzbekdesc",
            "ukrainiandesc", "japanesedesc", "koreandesc", "thaidesc", "filipinodesc", "chinesedesc",
            "romaniandesc", "polishdesc", "hindidesc", "malayalamdesc", "hausadesc", "swahilidesc", "tamildesc",
            "telugudesc", "kannadadesc"};

    /**
     * Resolves the Quran typeface from the saved font type through QuranTextLoader.getTypeface.
     */
    public static Typeface loadFontTypeface(Context context)
    {
        SharedPreferences fontPrefs = context.getSharedPreferences("font_preferences", Context.MODE_PRIVATE);
        String me_quran = context.getResources().getString(R.string.fonttype_me_quran);
        String indo_pak = context.getResources().getString(R.string.fonttype_indo_pak);
        String uthmani = context.getResources().getString(R.string.fonttype_uthmani);
        // Falls back to font type 3 when the preference was never saved.
        int fontType = fontPrefs.getInt("font_type", 3);
        return QuranTextLoader.getTypeface(context, fontType);
    }

    // ------------------------------------------------------------------
    // Bulk model
    // ------------------------------------------------------------------

    public static final class VerseEntry
    {
        /**
         * Kind chooses the database file and column sets; queryVerses and loadVerseColumns treat
         * any value other than 1 or 2 as a quote.
         */
        public int kind;              // 1 = Quran range, 2 = verse list, 3 = quote
        /**
         * Holds the value of the row's id column; loadVerseColumns binds it to look up the row
         * again.
         */
        public String verseKey = "";
        public boolean isFavorite;
        public boolean isUnread;
        public boolean isToday;
        /**
         * Trimmed displayDate, replaced by DateKeyMigrator's normalized form when one is returned;
         * compared as a string with today's yyyy-MM-dd.
         */
        public String dateText = "";
        /**
         * Whole days since the epoch in UTC from parseDateToDays, or Long.MIN_VALUE when dateText
         * is empty.
         */
        public long timestamp;

        public String title = "";
        public String surahName = "";
        /**
         * For kind 1 this holds the styled Arabic range. For kind 2 it holds the plain Arabic
         * text, and for quotes it is empty.
         */
        public CharSequence spannedText = "";
        public String plainText = "";
        public String translationText = "";

        /** Title line shown with the loaded text, set by loadVerse. */
        public String displayTitle = "";

        /** Surah and verse range parsed from the Quran reference. */
        public int surah;
        /**
         * Inclusive range; after parseVerseReference endVerse is never below startVerse.
         */
        public int startVerse;
        public int endVerse;

        /** True once loadVerse has run for this entry. */
        public boolean loaded;
        /** True once the Quran range text has been built. */
        public boolean textReady;
    }

    /**
     * Reads the rows of one kind matching the where clause and fills the plain
     * fields (verseKey, date, timestamp, favourite/unread flags and title).
     * The result is sorted with {@link FavouriteComparator}.
     */
    public static ArrayList<VerseEntry> queryVerses(int kind, Context context, String whereClause)
    {
        // The list is never null. An empty list comes back when the file is missing, and rows
        // already added are kept if reading fails partway.
        ArrayList<VerseEntry> list = new ArrayList<VerseEntry>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try
        {
            // Any kind other than 1 or 2 reads the quote database.
            String dbName = kind == 1 ? "QuranDB.sqlite" : kind == 2 ? "VerseList2.sqlite" : "QuoteDB.sqlite";
            File dbFile = new File("/data/data/com.SydaTro.IslamicCalFree/databases/" + dbName);
            // A missing file returns the empty list at once, before any open attempt.
            if (!dbFile.exists())
                return list;
            db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);

            String titleColumn;
            // The Quran database always uses "title"; the other two pick the language column that
            // exists in tbl_verse.
            if (kind == 1)
            {
                titleColumn = "title";
            }
            else if (kind == 2)
            {
                titleColumn = pickExistingColumn(db, verseListTitleColumns);
            }
            else
            {
                titleColumn = pickExistingColumn(db, quoteTitleColumns);
            }
            String idColumn = kind == 1 ? "verseID" : kind == 2 ? "verseID" : "VerseID";

            // Without an isunread column the literal 0 is selected, which keeps result index 5
            // present and makes every entry read as not unread.
            String unreadProjection = "isunread";
            cursor = null;
            boolean hasUnread = false;
            try
            {
                cursor = db.rawQuery("PRAGMA table_info(tbl_verse)", null);
                while (cursor.moveToNext())
                {
                    if ("isunread".equalsIgnoreCase(cursor.getString(1)))
                    {
                        hasUnread = true;
                        break;
                    }
                }
            }
            catch (Throwable e) {}
            finally
            {
                if (cursor != null)
                    cursor.close();
            }
            if (!hasUnread)
                unreadProjection = "0";

            // Result columns are fixed by position: 0 id, 1 localized title, 2 default title, 3
            // isFavorite, 4 displayDate, 5 unread flag and 6 verse reference (kind 1 only).
            // whereClause is appended verbatim, so callers pass a complete condition. Example for
            // kind 2 with languageType 4 where the column exists: "SELECT verseID, titleBangla,
            // title, isFavorite, displayDate, isunread FROM tbl_verse WHERE ...".
            String query = "SELECT " + idColumn + ", " + titleColumn + ", title, isFavorite, displayDate, "
                    + unreadProjection + (kind == 1 ? ", verse" : "") + " FROM tbl_verse WHERE " + whereClause;
            cursor = db.rawQuery(query, null);

            // Today's string uses the device default time zone, while timestamps use UTC; isToday
            // depends only on this string.
            long today = System.currentTimeMillis();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String todayStr = dateFormat.format(new Date(today));

            // The helper is created only for Quran rows, which need surah-name lookups.
            DatabaseHelper quranHelper = null;
            if (kind == 1)
                quranHelper = new DatabaseHelper(context.getApplicationContext());

            while (cursor.moveToNext())
            {
                VerseEntry e = new VerseEntry();
                e.kind = kind;
                e.verseKey = nullToEmpty(cursor.getString(0));
                String title = nullToEmpty(cursor.getString(1));
                // An empty localized title falls back to the default title column.
                if (title.isEmpty())
                    title = nullToEmpty(cursor.getString(2));
                // Only a trimmed value of exactly "1" marks a favourite; null, "0" or any other
                // text gives false.
                e.isFavorite = "1".equals(nullToEmpty(cursor.getString(3)).trim());
                e.dateText = nullToEmpty(cursor.getString(4)).trim();

                // Use the normalized date when the migrator returns one.
                String migrated = DateKeyMigrator.normalizeDate(e.dateText);
                // A null result keeps the trimmed database text unchanged.
                if (migrated != null)
                    e.dateText = migrated;

                e.isUnread = "1".equals(nullToEmpty(cursor.getString(5)).trim());
                e.isToday = e.dateText.equals(todayStr);
                // A non-empty date that fails to parse becomes today's day count, because
                // parseDateToDays falls back to the current time.
                e.timestamp = e.dateText.isEmpty() ? Long.MIN_VALUE : parseDateToDays(e.dateText);

                if (kind == 1)
                {
                    // The reference must be parsed before buildTitle, which reads surah,
                    // startVerse and endVerse.
                    parseVerseReference(e, nullToEmpty(cursor.getString(6)));
                    e.title = buildTitle(context, e);
                    String surahName = "";
                    try
                    {
                        // A missing helper, a surah below 1 or a failing lookup leaves surahName
                        // empty without dropping the row.
                        if (quranHelper != null && e.surah >= 1)
                        {
                            String name = quranHelper.getSuraName(String.valueOf(e.surah));
                            if (name != null)
                                surahName = name.trim();
                        }
                    }
                    catch (Throwable ex) {}
                    e.surahName = surahName;
                }
                else
                {
                    String plain = title.trim();
                    // Square brackets around a title are removed, so "[Patience]" becomes
                    // "Patience"; "[]" has length 2 and is kept as it is.
                    if (plain.startsWith("[") && plain.endsWith("]") && plain.length() > 2)
                        plain = plain.substring(1, plain.length() - 1).trim();
                    e.title = localizeDigits(plain);
                }

                list.add(e);
            }
        }
        catch (Throwable ex)
        {
            // Rows collected before the failure stay in the list and are still sorted and
            // returned.
            Log.e("DailyContent", "query kind " + kind, ex);
        }
        finally
        {
            // The cursor and the database are closed in separate try blocks, so a failing cursor
            // close cannot skip the database close.
            if (cursor != null)
            {
                try
                {
                    cursor.close();
                }
                catch (Throwable e) {}
            }
            if (db != null)
            {
                try
                {
                    db.close();
                }
                catch (Throwable e) {}
            }
        }

        // Sorting happens after the database is closed and runs on whatever rows were collected.
        Collections.sort(list, new FavouriteComparator());
        return list;
    }

    /**
     * Fills the text fields of one entry. Runs only once per entry; errors
     * are logged and the entry is still marked as loaded.
     */
    public static void loadVerse(Context context, VerseEntry entry)
    {
        // A null entry or one already loaded is a no-op. Because loaded is set even after a
        // failure, a failing entry is not retried.
        if (entry == null || entry.loaded)
            return;
        try
        {
            if (entry.kind == 1)
            {
                loadVerseRange(context, entry);
            }
            else if (entry.kind == 2)
            {
                // row[0] is arabicDesc and row[1] is the user-language description.
                String[] row = loadVerseColumns(2, entry.verseKey);
                String arabic = row[0];
                entry.plainText = arabic;
                entry.spannedText = arabic;
                String desc = row[1];
                // Arabic UI (language 1) shows no translation. A description identical to the
                // Arabic text is also dropped so it is not shown twice, as happens when the chosen
                // column is arabicDesc itself.
                entry.translationText = PrayerSettings.languageType == 1 ? "" : (desc.equals(arabic) ? "" : desc);
                entry.displayTitle = entry.title;
            }
            else
            {
                String[] row = loadVerseColumns(3, entry.verseKey);
                entry.spannedText = "";
                entry.plainText = "";
                // Quotes show arabicDesc for language 1 and the user-language description
                // otherwise. An empty result falls back to row[2], the default desc column.
                entry.translationText = PrayerSettings.languageType == 1 ? row[0] : row[1];
                if (entry.translationText.isEmpty())
                    entry.translationText = row[2];
                entry.displayTitle = entry.title;
            }
        }
        catch (Throwable ex)
        {
            Log.e("DailyContent", "load " + entry.kind + "/" + entry.verseKey, ex);
        }
        // Set outside the try so that success and failure both end the loading.
        entry.loaded = true;
    }

    /** Runs each refresh step; a failing step does not stop the others. */
    public static void refreshAll(Context context)
    {
        // Every step receives the application context.
        Context appContext = context.getApplicationContext();
        // Steps run in this fixed order; each failure is swallowed without logging and the next
        // step still runs.
        try
        {
            BundledDbs.copyQuoteDbs(appContext);
        }
        catch (Throwable e) {}
        try
        {
            DailyContentText.refreshAll(appContext);
        }
        catch (Throwable e) {}
        try
        {
            DatabaseHelper helper = new DatabaseHelper(appContext);
            helper.repairTurkishTranslationId();
            helper.syncVerseLanguage();
        }
        catch (Throwable e) {}
        try
        {
            new SyveTiaUpdater().update(appContext);
        }
        catch (Throwable e) {}
        try
        {
            new HadithNotifier().showDailyHadith(appContext);
        }
        catch (Throwable e) {}
        try
        {
            new HomeQuoteUpdater().refresh(appContext);
        }
        catch (Throwable e) {}
    }

    // ------------------------------------------------------------------
    // Shared helpers
    // ------------------------------------------------------------------

    public static String toArabicNumerals(int number)
    {
        // Maps each decimal digit to U+0660 plus its value, so 12 becomes U+0661 U+0662. Callers
        // pass verse numbers, which are positive.
        String str = String.valueOf(number);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++)
        {
            char digit = str.charAt(i);
            sb.append((char) (0x0660 + (digit - '0')));
        }
        return sb.toString();
    }

    public static long parseDateToDays(String dateText)
    {
        try
        {
            // A fresh formatter is made on every call, since SimpleDateFormat keeps mutable state.
            // UTC makes midnight of the parsed day an exact multiple of a day, so toDays yields
            // the epoch day with no offset.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            java.util.Date date = dateFormat.parse(dateText.trim());
            return TimeUnit.MILLISECONDS.toDays(date.getTime());
        }
        catch (Throwable e) {}
        // On any parse failure the result is today's epoch day in UTC, so a bad date counts as
        // today.
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis());
    }

    /** Returns the column for the current language if tbl_verse has it, else the first column. */
    public static String pickExistingColumn(SQLiteDatabase db, String[] preferredColumns)
    {
        // languageType indexes the candidate array directly; a value outside its bounds falls back
        // to index 0.
        String preferred;
        if (PrayerSettings.languageType >= 0 && PrayerSettings.languageType < preferredColumns.length)
            preferred = preferredColumns[PrayerSettings.languageType];
        else
            preferred = preferredColumns[0];

        Cursor cursor = null;
        try
        {
            // Column names are matched ignoring case, and the array's spelling is what gets
            // returned.
            cursor = db.rawQuery("PRAGMA table_info(tbl_verse)", null);
            while (cursor.moveToNext())
            {
                if (preferred.equalsIgnoreCase(cursor.getString(1)))
                    return preferred;
            }
        }
        catch (Throwable e) {}
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return preferredColumns[0];
    }

    /** True when the UI is rendered right-to-left (Arabic, Urdu, Farsi). */
    public static boolean isArabicUi()
    {
        // Indices 1, 8 and 9 match the arabic, urdu and farsi positions in the column arrays.
        return PrayerSettings.languageType == 1 || PrayerSettings.languageType == 8 || PrayerSettings.languageType == 9;
    }

    /**
     * Converts ASCII digits to Bengali digits for language 4; other languages
     * are handled by ReminderUtils.localizeText.
     */
    public static String localizeDigits(String value)
    {
        // Only language 4 is handled here; every other language goes to
        // ReminderUtils.localizeText.
        if (PrayerSettings.languageType != 4)
            return ReminderUtils.localizeText(value);
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (c >= '0' && c <= '9')
                c = (char) ('\u09E6' + (c - '0'));
            out.append(c);
        }
        return out.toString();
    }

    public static String nullToEmpty(String value)
    {
        if (value == null)
            return "";
        return value.toString();
    }

    public static void parseVerseReference(VerseEntry entry, String value)
    {
        try
        {
            // Accepted forms: "2:255" gives surah 2, verses 255 to 255. "3:1,5" gives verses 1 to
            // 5, since only the first and last comma pieces are used. "18" alone gives verse 1.
            // "2:10,5" gives 10 to 10, because the end is raised to the start. Any parse failure,
            // including "2:1-5", gives 1:1-1.
            String[] parts = value.split(":");
            entry.surah = Integer.parseInt(parts[0].trim());
            String rangePart = parts.length > 1 ? parts[1] : "1";
            String[] ranges = rangePart.split(",");
            entry.startVerse = Integer.parseInt(ranges[0].trim());
            entry.endVerse = Integer.parseInt(ranges[ranges.length - 1].trim());
            if (entry.endVerse < entry.startVerse)
                entry.endVerse = entry.startVerse;
        }
        catch (Throwable e)
        {
            entry.surah = 1;
            entry.startVerse = 1;
            entry.endVerse = 1;
        }
    }

    /**
     * Reads the Arabic, user-language and default descriptions of one row
     * from tbl_verse.
     */
    public static String[] loadVerseColumns(int kind, String verseId)
    {
        // Results default to empty strings, so callers can index all three even when no row
        // matches or the query fails.
        String[] results = {"", "", ""};
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try
        {
            String db_name = kind == 1 ? "QuranDB.sqlite" : kind == 2 ? "VerseList2.sqlite" : "QuoteDB.sqlite";
            // There is no existence check here; an open failure is caught, logged and leaves the
            // defaults.
            db = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/" + db_name, null,
                    SQLiteDatabase.OPEN_READONLY);
            String descCol = pickExistingColumn(db, kind == 2 ? verseListDescColumns : quoteDescColumns);
            String idCol = kind == 2 ? "verseID" : "VerseID";
            // Column order is fixed as arabicDesc, localized description, desc. verseId is bound
            // as a parameter rather than concatenated.
            String query = "SELECT arabicDesc, " + descCol + ", desc FROM tbl_verse WHERE " + idCol + " = ?";
            cursor = db.rawQuery(query, new String[] {verseId});
            if (cursor.moveToFirst())
            {
                results[0] = nullToEmpty(cursor.getString(0)).trim();
                results[1] = nullToEmpty(cursor.getString(1)).trim();
                results[2] = nullToEmpty(cursor.getString(2)).trim();
            }
        }
        catch (Throwable e)
        {
            Log.e("DailyContent", "pick " + kind + "/" + verseId, e);
        }
        finally
        {
            if (cursor != null)
                try
                {
                    cursor.close();
                }
                catch (Throwable ignore) {}
            if (db != null)
                try
                {
                    db.close();
                }
                catch (Throwable ignore) {}
        }
        return results;
    }

    /**
     * Builds the Arabic text of a Quran verse range, its translation, the
     * surah name and the title line of the entry.
     */
    public static void loadVerseRange(Context context, VerseEntry entry)
    {
        // One helper serves verse text, translations and the surah name in this method.
        DatabaseHelper mDbHelper = new DatabaseHelper(context.getApplicationContext());

        SharedPreferences fontPrefs = context.getSharedPreferences("font_preferences", Context.MODE_PRIVATE);
        String me_quran = context.getResources().getString(R.string.fonttype_me_quran);
        String indo_pak = context.getResources().getString(R.string.fonttype_indo_pak);
        String uthmani = context.getResources().getString(R.string.fonttype_uthmani);
        // fType selects the rendering path in the loop below; default 3 matches loadFontTypeface.
        int fType = fontPrefs.getInt("font_type", 3);

        SpannableStringBuilder spannable = new SpannableStringBuilder();
        StringBuilder plain = new StringBuilder();

        // Iterates the inclusive range, so 2:1-3 runs three times. A start of 0 or below runs no
        // iteration and leaves both texts empty.
        for (int ayaNo = entry.startVerse; ayaNo <= entry.endVerse && ayaNo > 0; ayaNo++)
        {
            DownloadSettings mSettings = mDbHelper.queryVerseRange(String.valueOf(entry.surah), String.valueOf(ayaNo));
            String ayaText = nullToEmpty(mSettings.text);
            // The stripped text feeds the plain string and serves as the spanned-text fallback for
            // font type 1.
            String prefix = BismillahText.stripBismillah(ayaText, String.valueOf(entry.surah), String.valueOf(ayaNo));
            // Separators go only between verses: two spaces in the spanned text and one in the
            // plain text.
            if (spannable.length() > 0)
            {
                spannable.append("  ");
                plain.append(' ');
            }
            // The plain text always ends each verse with its Arabic-Indic number between ornate
            // parentheses.
            plain.append(prefix).append(" \uFD3F").append(toArabicNumerals(ayaNo)).append("\uFD3E");

            // In this branch the spanned text gets no verse-number marker; only the plain text
            // carries one.
            if (fType == 1)
            {
                // Font type 1 uses the converted alternate text when there is one.
                String verseLine = QuranTextLoader.insertJoiningMarks(nullToEmpty(mSettings.altText));
                // An empty alternate text falls back to the bismillah-stripped text.
                spannable.append(verseLine.isEmpty() ? prefix : verseLine);
            }
            else
            {
                spannable.append(QuranTextLoader.getVerseText(context, fType, String.valueOf(entry.surah), String.valueOf(ayaNo), ayaText));
                // No-break spaces around a left-to-right mark keep the number marker attached to
                // its verse.
                spannable.append("\u00A0\u200E\u00A0");
                int verseNoStart = spannable.length();
                spannable.append("\uFD3F").append(toArabicNumerals(ayaNo)).append("\uFD3E");
                // The number marker is drawn at 70% size in the font-type-1 typeface, whatever
                // fType is.
                spannable.setSpan(new RelativeSizeSpan(0.7f), verseNoStart, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyledTypefaceSpan("", QuranTextLoader.getTypeface(context, 1)), verseNoStart, spannable.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        entry.spannedText = spannable;
        entry.plainText = plain.toString();
        // textReady is set before the translation step, which is outside any try and can throw
        // into loadVerse's catch. The Arabic text therefore stays usable even if the translation
        // fails.
        entry.textReady = true;

        // The translation is skipped when the selected translation id resolves
        // to "51"; an unset or unavailable id resolves to "54".
        boolean langResolved = false;
        try
        {
            // Settings are reloaded so verseIndex reflects the latest saved choice.
            AppSettings.loadSettings();
            String idx = AppSettings.verseIndex;
            // A null or unavailable id becomes "54". Only an effective id of "51" sets the flag,
            // and an exception leaves it false, so the translation is then loaded.
            langResolved = "51".equals(idx != null ? (mDbHelper.isLanguageAvailable(idx) ? idx : "54") : "54");
        }
        catch (Exception ignore) {}

        if (!langResolved)
        {
            // The descriptions are indexed from startVerse, and each label uses startVerse plus
            // its index.
            String[] descs = mDbHelper.getSyveTiaTranslations(entry.surah, entry.startVerse, entry.endVerse);
            StringBuilder trans = new StringBuilder();
            for (int index = 0; index < descs.length; index++)
            {
                String desc = nullToEmpty(descs[index]);
                desc = NetworkUtils.cleanText(desc).trim();
                // Empty descriptions are skipped, but the index still advances so the labels stay
                // aligned. For 2:1-3 with three texts the result is "A (1) B (2) C (3)", while a
                // single verse gets no label.
                if (!desc.isEmpty())
                {
                    if (trans.length() > 0)
                        trans.append(' ');
                    trans.append(desc);
                    if (descs.length > 1)
                    {
                        trans.append(" (");
                        trans.append(localizeDigits(String.valueOf(entry.startVerse + index)));
                        trans.append(')');
                    }
                }
            }
            // When the translation is skipped, translationText keeps its previous value, initially
            // "".
            entry.translationText = trans.toString();
        }

        String surahName = "";
        try
        {
            // Repeats the lookup done in queryVerses; a failure or a surah below 1 leaves the name
            // empty and displayTitle falls back to the title.
            if (entry.surah >= 1)
            {
                String name = mDbHelper.getSuraName(String.valueOf(entry.surah));
                if (name != null)
                    surahName = name.trim();
            }
        }
        catch (Throwable ignore) {}
        entry.surahName = surahName;
        // Layout: "<title> — <surah name>", or the title alone without a surah name.
        entry.displayTitle = surahName.isEmpty() ? entry.title
                : BuilderJoin.join(new StringBuilder(), entry.title, " \u2014 ", surahName);
    }

    /** Builds "<localized Quran> <surah>:<start>[–<end>]" for a Quran range entry. */
    public static String buildTitle(Context context, VerseEntry entry)
    {
        // The English word is kept if the localized lookup throws.
        String quranWord = "Quran";
        try
        {
            quranWord = NetworkUtils.getLocalizedString(context, R.string.quran, PrayerSettings.languageType).trim();
        }
        catch (Throwable e) {}
        // Example: surah 2 with verses 1 to 5 gives "2:1–5" with an en dash, while equal start and
        // end give "2:255". Digits are then localized, becoming Bengali for language 4.
        String reference = localizeDigits(new StringBuilder().append(entry.surah).append(":").append(entry.startVerse)
                .append(entry.endVerse > entry.startVerse ? "\u2013" + entry.endVerse : "").toString());
        // Isolating the reference keeps the digits, colon and dash in left-to-right order inside
        // right-to-left text.
        boolean rtl = isArabicUi();
        // Right-to-left UIs wrap the reference in left-to-right isolate marks.
        return TextJoiner.join(quranWord, " ").append(rtl ? AffixJoin.wrap("\u2066", reference, "\u2069") : reference).toString();
    }
}
