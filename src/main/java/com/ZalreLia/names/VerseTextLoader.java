/*
 * Loads the data shown for one entry of a names list: its English and local-language descriptions
 * from a bundled SQLite file, and the verses those descriptions cite. loadNameVerses drives the
 * flow. It reads both descriptions, takes sura/aya keys from the English text with
 * parseVerseLines, and matches local text to each key. It then fills the Arabic text, builds the
 * reference string and, unless told to skip, applies the translation picked by chooseTranslation
 * through loadTranslation. Each step reads PrayerSettings.languageType, falling back to index 0
 * when it lies outside 0..32. Failures are logged and leave the bundle partly filled rather than
 * thrown.
 */
package com.ZalreLia.names;

import app.quran.ui.DatabaseHelper;

import dramerex.AffixJoin;
import dramerex.PrefixJoin;
import dramerex.ListTailAndLog;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.names.ui.FavoriteStore;
import app.names.ui.UiHelper;

import app.settings3.BismillahText;
import app.settings.AppUtils;
import app.settings3.PrayerSettings;

import app.ui2.NamesDatabaseHelper;

import com.Garvalix.TranslationUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VerseTextLoader {

    /**
     * Built by chooseTranslation and consumed by loadTranslation; tableName matters only when mode
     * is 1, and translationId keeps the stored preference string as read.
     */
    public static final class TranslationChoice {
        public int mode; // 0 built-in text, 1 translation table, 2 none
        public String tableName;
        public String label;
        public String translationId;
    }

    /**
     * One cited verse. arabicText and translationText come from tbl_quranText; verseText starts as
     * the local-language text from the description and may be replaced by a translation table;
     * reference is this verse's own label. Every string starts empty, so a failed lookup leaves ""
     * rather than null.
     */
    public static final class Verse {
        public final int sura;
        public final int aya;
        public String arabicText = "";
        public String translationText = "";
        public String verseText = "";
        public String reference = "";

        public Verse(int sura, int aya) {
            this.sura = sura;
            this.aya = aya;
        }
    }

    /**
     * state stays 0 unless loadTranslation sets 1 (table text applied) or 2 (text cleared);
     * description is only filled when no verses could be parsed.
     */
    public static final class VerseBundle {
        public final ArrayList<Verse> verses = new ArrayList<>();
        public String reference = "";
        public String description = "";
        public String translationLabel = "";
        public int state = 0;
    }

    /**
     * Indexed by the clamped language index; with only ten entries, indexes 10 and above get ""
     * through the length checks in loadTranslation and chooseTranslation.
     */
    public static final String[] translationNames = {
            "Hilali-Khan", "", "Basmeih", "Bahasa", "Zohurul Hoque",
            "Diyanet Vakfı", "Hamidullah", "Кулиев", "Jalandhry", ""
    };

    /**
     * Group 1 is the sura, group 2 the aya, group 3 the rest; for example "2.255. Text" gives 2,
     * 255, "Text". The separator after the aya is optional and a dot only counts when no digit
     * follows it.
     */
    public static final Pattern verseLinePattern = Pattern.compile(
            "^\\s*(\\d{1,3})\\s*[|.]\\s*(\\d{1,3})\\s*(?:\\||\\.(?!\\d))?\\s*(.*)$");

    /**
     * A line ending in a reference such as "Al-Baqarah 2:255" or "2:255-257", with at most 40
     * characters before the numbers, is treated as a heading and dropped instead of joined to the
     * previous verse.
     */
    public static final Pattern verseHeaderPattern = Pattern.compile(
            "^.{0,40}\\d{1,3}\\s*:\\s*\\d{1,3}(\\s*-\\s*\\d{1,3})?$");

    /**
     * Matches a number in parentheses written with ASCII, Arabic-Indic or Extended Arabic-Indic
     * digits; each match closes one verse body in splitTranslationByVerses.
     */
    public static final Pattern arabicNumberPattern = Pattern.compile(
            "\\(\\s*([0-9٠-٩۰-۹]+)\\s*\\)");

    /**
     * Matches a final parenthesised group with non-digit text before its number, such as
     * "(Al-Baqarah 255)" at the very end of the text.
     */
    public static final Pattern trailingVerseNumberPattern = Pattern.compile(
            "\\(\\s*[^()0-9٠-٩۰-۹]+\\s*([0-9٠-٩۰-۹]+)\\s*\\)\\s*$");

    // Loads English desc, local desc, and parsed verses for one name.
    public static VerseBundle loadNameVerses(int index, final Context context, boolean skipTranslation) {
        // index is zero-based; the query below uses id = index + 1, so index 0 reads row 1.
        final VerseBundle data = new VerseBundle();
        final ArrayList verses = data.verses;
        String englishDesc = "";
        String localDesc = "";
        final Context ctx = context;
        final int id = index + 1;
        int lang = PrayerSettings.languageType;
        if (lang < 0 || lang >= 33) {
            lang = 0;
        }
        // The code is concatenated into the column name, so the language picks which "<code>Desc"
        // column is read.
        final String code = NamesStore.LANGUAGES[lang];

        NamesDatabaseHelper.copyDatabaseIfNeeded(ctx);
        SQLiteDatabase listDb = null;
        Cursor listCursor = null;
        try {
            // The database is opened read-only. If opening or the query fails, both
            // descriptions stay empty and the bundle comes back with no verses.
            listDb = SQLiteDatabase.openDatabase(ctx.getDatabasePath("99names.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
            listCursor = listDb.rawQuery(
                    "SELECT englishDesc, " + code + "Desc FROM tbl_allah_names WHERE id = ?",
                    new String[]{String.valueOf(id)});
            // Only the first row is used; no row leaves both descriptions empty.
            if (listCursor.moveToFirst()) {
                englishDesc = listCursor.getString(0) == null ? "" : listCursor.getString(0);
                localDesc = listCursor.getString(1) == null ? "" : listCursor.getString(1);
            }
            // No finally block here, so both the success path and the catch block close the cursor
            // and the database themselves.
            if (listCursor != null) {
                try {
                    listCursor.close();
                } catch (Throwable th) {
                }
            }
            if (listDb != null) {
                try {
                    listDb.close();
                } catch (Throwable th2) {
                }
            }
        } catch (Throwable th3) {
            Log.e("NameVerses", "cells " + id, th3);

            if (listCursor != null) {
                try {
                    listCursor.close();
                } catch (Throwable th4) {
                }
            }
            if (listDb != null) {
                try {
                    listDb.close();
                } catch (Throwable th5) {
                }
            }
        }
        try {
            ArrayList keys = new ArrayList();
            // Verse keys come only from the English description; the local description supplies
            // text. Each parsed entry is {Integer sura, Integer aya, String text}.
            Iterator pairs = parseVerseLines(englishDesc).iterator();
            while (pairs.hasNext()) {
                Object[] parsed = (Object[]) pairs.next();
                keys.add(new int[]{((Integer) parsed[0]).intValue(), ((Integer) parsed[1]).intValue()});
            }
            // With no keys, the local text becomes the description: "a | b\n   c" turns into "a
            // b\nc" after pipes become spaces, space runs collapse and indentation after newlines
            // is removed.
            if (keys.isEmpty()) {
                data.description = localDesc == null ? "" : localDesc.replace("|", " ").replaceAll("[ \\t]+", " ").replaceAll("\\n\\s+", "\n").trim();
                return data;
            }
            // Keyed by "sura:aya" strings; a duplicate key keeps the later text.
            Map translations = new LinkedHashMap();
            if (lang == 9) {
                // The local text of language 9 is split at parenthesised numbers and matched to
                // keys by position; a null result leaves the map empty, so every verse gets "".
                ArrayList parts = splitTranslationByVerses(localDesc, keys);
                for (int i = 0; parts != null && i < parts.size(); i = i + 1) {
                    translations.put(formatVerseKey(((int[]) keys.get(i))[0], ((int[]) keys.get(i))[1]), parts.get(i));
                }
            } else if (lang != 1) {
                Iterator pairs2 = parseVerseLines(localDesc).iterator();
                while (pairs2.hasNext()) {
                    Object[] parsed2 = (Object[]) pairs2.next();
                    translations.put(formatVerseKey(((Integer) parsed2[0]).intValue(), ((Integer) parsed2[1]).intValue()), parsed2[2]);
                }
            }
            // The number and order of verses follow the English description, not the local one.
            Iterator keyIt = keys.iterator();
            while (keyIt.hasNext()) {
                int[] sa = (int[]) keyIt.next();
                Verse entry = new Verse(sa[0], sa[1]);
                String text = (String) translations.get(formatVerseKey(sa[0], sa[1]));
                entry.verseText = text == null ? "" : text.replace("|", " ").trim();
                verses.add(entry);
            }
            // Order matters: Arabic text first, then references, then the translation, which may
            // overwrite verseText set above.
            loadArabicText(ctx, data);
            data.reference = formatReference(ctx, verses);
            if (!skipTranslation) {
                loadTranslation(ctx, data, chooseTranslation(ctx));
            }
        } catch (Throwable th6) {
            Log.e("NameVerses", "read " + index, th6);
            // If parsing fails after some verses were added, those verses are returned and the
            // description stays empty.
            if (verses.isEmpty()) {
                data.description = localDesc == null ? "" : localDesc.replace("|", " ").replaceAll("[ \\t]+", " ").replaceAll("\\n\\s+", "\n").trim();
            }
        }
        return data;
    }


    // Parses "sura|aya|text" lines; the last line is not read as a verse.
    public static ArrayList parseVerseLines(String raw) {
        ArrayList verses = new ArrayList();
        if (raw == null) {
            return verses;
        }
        // Carriage returns are dropped; each line is trimmed, loses one leading and one trailing
        // double quote, and is kept only if non-empty.
        String[] lines = raw.replace("\r", "").split("\n");
        ArrayList cleaned = new ArrayList();
        int a = 0;
        int count = lines.length;
        while (a < count) {
            String line = lines[a].trim();
            if (line.startsWith("\"")) {
                line = line.substring(1).trim();
            }
            if (line.endsWith("\"")) {
                line = line.substring(0, line.length() - 1).trim();
            }
            if (!line.isEmpty()) {
                cleaned.add(line);
            }
            a = a + 1;
        }
        // One usable line yields nothing, since the last cleaned line is never read.
        if (cleaned.size() < 2) {
            return verses;
        }
        int i = 0;
        // With three cleaned lines, only indexes 0 and 1 are examined.
        while (i < cleaned.size() - 1) {
            String line2 = (String) cleaned.get(i);
            Matcher m = verseLinePattern.matcher(line2);
            // The first examined line must be a verse line with sura 1..114, otherwise the whole
            // result is empty.
            if (m.matches()) {
                int sura = Integer.parseInt(m.group(1));
                // After the first verse, a sura outside 1..114 is treated as continuation text:
                // "200|1|x" after a verse with text "A" gives "A 200|1|x", unless the line looks
                // like a heading.
                if (sura < 1 || sura > 114) {
                    if (!verses.isEmpty()) {
                        if (!verseHeaderPattern.matcher(line2).matches()) {
                            // Continuation lines are joined with a space onto the entry that
                            // ListTailAndLog.fromEnd(1, verses) returns.
                            Object[] last = (Object[]) ListTailAndLog.fromEnd(1, verses);
                            last[2] = ((String) last[2] + " " + line2).trim();
                        }
                    } else {
                        return new ArrayList();
                    }
                } else {
                    // The aya is not range-checked; any one to three digits are accepted.
                    verses.add(new Object[]{Integer.valueOf(sura), Integer.valueOf(Integer.parseInt(m.group(2))), m.group(3).trim()});
                }
            } else if (!verses.isEmpty()) {
                if (!verseHeaderPattern.matcher(line2).matches()) {
                    Object[] last2 = (Object[]) ListTailAndLog.fromEnd(1, verses);
                    last2[2] = ((String) last2[2] + " " + line2).trim();
                }
            } else {
                return new ArrayList();
            }
            i = i + 1;
        }
        return verses;
    }

    /**
     * Returns verse bodies aligned by position with the given keys, or null when the numbers in
     * the text do not line up with their ayas.
     */
    public static ArrayList splitTranslationByVerses(String raw, ArrayList verses) {
        if (raw == null) {
            return null;
        }
        String text = raw.trim();
        Matcher trailing = trailingVerseNumberPattern.matcher(text);
        // Single-verse case: "Some text (Al-Baqarah 255)" with key 2:255 gives ["Some text"].
        if (verses.size() == 1 && trailing.find() && parseDecimal(trailing.group(1)) == ((int[]) verses.get(0))[1]) {
            ArrayList one = new ArrayList();
            one.add(text.substring(0, trailing.start()).trim());
            return one;
        }
        ArrayList bodies = new ArrayList();
        ArrayList numbers = new ArrayList();
        Matcher matcher = arabicNumberPattern.matcher(text);
        int start = 0;
        // Each marker closes the body before it; text after the last marker is dropped, so "A (1)
        // B (2) tail" gives bodies ["A", "B"] and numbers [1, 2].
        while (matcher.find()) {
            bodies.add(text.substring(start, matcher.start()).trim());
            numbers.add(Integer.valueOf(parseDecimal(matcher.group(1))));
            start = matcher.end();
        }
        // Counts must match and each number must equal the aya at the same position; suras are not
        // compared.
        if (numbers.size() != verses.size()) {
            return null;
        }
        int i = 0;
        while (i < numbers.size()) {
            if (((Integer) numbers.get(i)).intValue() != ((int[]) verses.get(i))[1]) {
                return null;
            }
            i = i + 1;
        }
        return bodies;
    }

    /**
     * Character.digit with radix 10 accepts any Unicode decimal digit, so "٢٥٥" gives 255. Any
     * other character returns -1, and an empty string returns 0.
     */
    public static int parseDecimal(String value) {
        int result = 0;
        int i = 0;
        while (i < value.length()) {
            int digit = Character.digit(value.charAt(i), 10);
            if (digit < 0) {
                return -1;
            }
            result = (result * 10) + digit;
            i = i + 1;
        }
        return result;
    }

    public static void loadArabicText(Context context, VerseBundle data) {
        DatabaseHelper.getInstance(context);
        SQLiteDatabase quran = null;
        Cursor cursor = null;
        try {
            quran = SQLiteDatabase.openDatabase(context.getDatabasePath("QuranDB.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
            ArrayList verses = data.verses;
            int count = verses.size();
            int idx = 0;
            // One query per verse. Casting the columns lets rows match whether sura and aya are
            // stored as text or as numbers.
            while (idx < count) {
                Verse entry = (Verse) verses.get(idx);
                final int s = entry.sura;
                final int a = entry.aya;
                cursor = quran.rawQuery(
                        "SELECT arabicTextCol, text FROM tbl_quranText WHERE CAST(sura AS INTEGER) = ? AND CAST(aya AS INTEGER) = ? LIMIT 1",
                        new String[]{String.valueOf(s), String.valueOf(a)});
                // A verse with no row keeps empty Arabic and built-in text.
                if (cursor.moveToFirst()) {
                    String ar = cursor.getString(0) == null ? "" : cursor.getString(0);
                    ar = BismillahText.stripBismillah(ar, String.valueOf(entry.sura), String.valueOf(a)).trim();
                    entry.arabicText = ar;
                    entry.translationText = cursor.getString(1) == null ? "" : cursor.getString(1).trim();
                }
                cursor.close();
                idx = idx + 1;
            }
        } catch (Throwable th) {
            // An exception ends the loop, so later verses keep empty texts; closeQuietly still
            // closes the last cursor and the database.
            Log.e("NameVerses", "arabic", th);
        } finally {
            closeQuietly(cursor, quran);
        }
    }
    public static void loadTranslation(Context context, VerseBundle data, TranslationChoice choice) {
        // Reset first, so mode 0, or a table lookup that fails, leaves state 0 with the built-in
        // texts.
        data.state = 0;
        ArrayList verses = data.verses;
        int lang = PrayerSettings.languageType;
        if (lang < 0 || lang >= 33) {
            lang = 0;
        }
        // Until a translation table is applied, the label matches the built-in texts.
        data.translationLabel = choice.mode == 1 ? (lang < translationNames.length ? translationNames[lang] : "") : choice.label;
        // Mode 2 clears every verse's text and label and sets state 2.
        if (choice.mode == 2) {
            int i = 0;
            int size = verses.size();
            while (i < size) {
                Verse entry = (Verse) verses.get(i);
                entry.verseText = "";
                i = i + 1;
            }
            data.state = 2;
            data.translationLabel = "";
            return;
        }
        int mode = choice.mode;
        if (mode == 1) {
            if (!choice.tableName.isEmpty()) {
                // The name is spliced into the SQL inside quotes, so only letters, digits and
                // underscores are accepted; any other name keeps the built-in texts.
                if (choice.tableName.matches("[A-Za-z0-9_]+")) {
                    SQLiteDatabase trans = null;
                    Cursor cur = null;
                    try {
                        trans = SQLiteDatabase.openDatabase(context.getDatabasePath("QuranDB.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
                        // Texts are staged here and written only after every verse has a row, so
                        // verses are never left half translated.
                        String[] texts = new String[verses.size()];
                        int i2 = 0;
                        while (i2 < verses.size()) {
                            Verse entry2 = (Verse) verses.get(i2);
                            cur = trans.rawQuery("SELECT text FROM \"" + choice.tableName + "\" WHERE CAST(sura AS INTEGER) = ? AND CAST(aya AS INTEGER) = ? LIMIT 1",
                                    new String[]{String.valueOf(entry2.sura), String.valueOf(entry2.aya)});
                            // A verse without text keeps the built-in texts for all verses.
                            if (cur == null || !cur.moveToFirst() || cur.isNull(0) || cur.getString(0).trim().isEmpty()) {
                                // This return still runs the finally block, which closes the
                                // cursor and database.
                                return;
                            }
                            texts[i2] = cur.getString(0).trim();
                            cur.close();
                            i2 = i2 + 1;
                        }
                        i2 = 0;
                        while (i2 < verses.size()) {
                            ((Verse) verses.get(i2)).verseText = texts[i2];
                            i2 = i2 + 1;
                        }
                        // Only a complete table lookup sets state 1 and switches the label to the
                        // translator.
                        data.state = 1;
                        data.translationLabel = choice.label;
                        return;
                    } catch (Throwable th) {
                        Log.e("NameVerses", "translation " + choice.tableName, th);
                    } finally {
                        closeQuietly(cur, trans);
                    }
                }
            }
        }
    }

    public static TranslationChoice chooseTranslation(final Context context) {
        // Defaults are mode 0 with the built-in name for the language as label.
        final TranslationChoice choice = new TranslationChoice();
        choice.mode = 0;
        choice.tableName = "";
        choice.label = "";
        choice.translationId = "";

        int lang = PrayerSettings.languageType;
        if (lang < 0 || lang >= 33) {
            lang = 0;
        }
        choice.label = lang < translationNames.length ? translationNames[lang] : "";

        // Language 1 starts at mode 2 and keeps it unless a stored table id matches an installed
        // translation.
        if (lang == 1) {
            choice.mode = 2;
        }

        try {
            SharedPreferences prefs = FavoriteStore.getPrefs(context);
            String storedId = prefs.getString("verse_translation", "");
            if (storedId == null) {
                storedId = "";
            }
            choice.translationId = storedId;

            // "builtin" forces the built-in text, except that language 1 stays at mode 2.
            if ("builtin".equals(choice.translationId)) {
                if (lang == 1) {
                    return choice;
                }
                choice.mode = 0;
                return choice;
            }
            // An explicitly stored translation is used without matching the app language.
            final boolean skipLangCheck = !choice.translationId.isEmpty();
            String firstLang;
            // With no stored id, the Quran reader's own settings decide: text turned off or an
            // empty "languagefirstid" keeps the default choice.
            if (!skipLangCheck) {
                if (lang == 1) {
                    return choice;
                }
                SharedPreferences quranPrefs = context.getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);
                boolean showText = true;
                try {
                    showText = quranPrefs.getBoolean("isshowtext", true);
                } catch (Throwable th) {
                    showText = true;
                }
                String langId = quranPrefs.getString("languagefirstid", "");
                if (!showText || langId == null || langId.isEmpty()) {
                    return choice;
                }
                firstLang = langId;
            } else {
                firstLang = choice.translationId;
            }

            // Ids "51" and "52" return the current choice without looking anything up.
            if ("51".equals(firstLang) || "52".equals(firstLang)) {
                return choice;
            } else {
                final String targetId = firstLang;

                // Linear search by tableId; the first match decides. A match that is not
                // installed, or no match at all, returns the current choice.
                ArrayList trans = TranslationUtils.loadTranslations();
                int i = 0;
                int size = trans.size();
                while (i < size) {
                    TranslationUtils.TranslationInfo info = (TranslationUtils.TranslationInfo) trans.get(i);
                    if (info.tableId.equals(targetId)) {
                        if (!info.isInstalled) {
                            return choice;
                        }
                        if (!skipLangCheck) {
                            // The expected code is rewritten ("in" to "id", "fil" to "tl") before
                            // comparing it, ignoring case, with languageShort; a mismatch keeps
                            // the current choice.
                            String expected = AppUtils.getLanguageForIndex(lang);
                            if ("in".equals(expected)) {
                                expected = "id";
                            } else if ("fil".equals(expected)) {
                                expected = "tl";
                            }
                            if (expected.equalsIgnoreCase(info.languageShort)) {
                                choice.mode = 1;
                                choice.tableName = info.tableName;
                                choice.label = info.translator;
                                return choice;
                            }
                            return choice;
                        }
                        // A stored id skips the language check and takes the table directly.
                        choice.mode = 1;
                        choice.tableName = info.tableName;
                        choice.label = info.translator;
                        return choice;
                    }
                    i = i + 1;
                }
                return choice;
            }
        } catch (Throwable th2) {
            // Any exception returns the choice as built so far, for example mode 2 for language 1.
            Log.e("NameVerses", "choice", th2);
        }
        return choice;
    }

    public static String formatVerseKey(int sura, int aya) {
        // Key format shared by the translation map: sura 2, aya 255 gives "2:255".
        return sura + ":" + aya;
    }

    public static String formatReference(Context context, List<Verse> verses) {
        if (verses.isEmpty()) {
            return "";
        }
        SQLiteDatabase names = null;
        try {
            // If opening fails, names stay empty and references hold only numbers.
            names = SQLiteDatabase.openDatabase(context.getDatabasePath("QuranDB.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        } catch (Throwable th) {
        }
        StringBuilder ref = new StringBuilder();
        int i = 0;
        // Consecutive verses with the same sura form one group: 2:255, 2:256, 3:2 give a sura 2
        // group from 255 to 256 and a sura 3 group at 2. The range ends at the group's last aya,
        // not its largest.
        while (i < verses.size()) {
            int s = verses.get(i).sura;
            int start = verses.get(i).aya;
            int end = start;
            int j = i + 1;
            while (j < verses.size() && verses.get(j).sura == s) {
                end = verses.get(j).aya;
                j = j + 1;
            }
            if (ref.length() > 0) {
                // Groups are separated by an Arabic comma in right-to-left layouts.
                ref.append(UiHelper.isRtl() ? "\u060c " : ", ");
            }
            String name = "";
            Cursor cursor = null;
            if (names != null) {
                try {
                    int lang = PrayerSettings.languageType;
                    String column = "tname";
                    // Languages 1, 8 and 9 read the "name" column; all others read "tname".
                    if (lang == 1 || lang == 8 || lang == 9) {
                        column = "name";
                    }
                    cursor = names.rawQuery(
                            "SELECT " + column + " FROM tbl_sura WHERE CAST(indexID AS INTEGER) = ?",
                            new String[]{String.valueOf(s)});
                    // A missing row or a failed query leaves the name empty, so no leading space
                    // is added.
                    if (cursor.moveToFirst() && cursor.getString(0) != null) {
                        name = cursor.getString(0).trim();
                    }
                    cursor.close();
                } catch (Throwable e) {
                    closeQuietly(cursor, null);
                }
            }
            // Each verse in the group also gets its own "name sura:aya" reference.
            int k = i;
            while (k < j) {
                Verse v = verses.get(k);
                StringBuilder s2 = new StringBuilder();
                s2.append(name.isEmpty() ? "" : name + " ");
                s2.append(wrapInIsolate(UiHelper.toLocalDigits(s + ":" + v.aya)));
                v.reference = s2.toString();
                k = k + 1;
            }
            // A single-verse group shows only "sura:aya"; otherwise PrefixJoin adds the end aya
            // after a "-".
            String range = s + ":" + start;
            if (end != start) {
                range = range + PrefixJoin.prefixed(end, "-");
            }
            ref.append(name.isEmpty() ? "" : name + " ");
            ref.append(wrapInIsolate(UiHelper.toLocalDigits(range)));
            i = j;
        }
        if (names != null) {
            try {
                names.close();
            } catch (Throwable th2) {
            }
        }
        return ref.toString();
    }

    /**
     * In right-to-left layouts, U+2066 (left-to-right isolate) and U+2069 (pop directional
     * isolate) go around the value, so a reference such as "2:255" keeps its left-to-right order.
     */
    public static String wrapInIsolate(String value) {
        if (UiHelper.isRtl()) {
            return AffixJoin.wrap("\u2066", value, "\u2069");
        }
        return value;
    }

    /**
     * Null arguments are skipped and close errors are swallowed; the cursor is closed before the
     * database.
     */
    public static void closeQuietly(Cursor cursor, SQLiteDatabase db) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable th) {
            }
        }
        if (db != null) {
            try {
                db.close();
            } catch (Throwable th2) {
            }
        }
    }
}
