/*
 * Loads greeting-card message texts per occasion and language, and picks which occasion fits a
 * date. Eight occasions are read from fixed tables of a read-only SQLite file, and the rest are
 * read from the "groups" object of a JSON asset that is parsed once and cached in messagesCache.
 * Both sources feed one cleanup pass that yields densely indexed Message2 lists. The date helpers
 * map a Hijri month and day to a season key through occasionForDate, and occasionFor adds the
 * hajj, jumuah and rotating fallback choices on top.
 */
package com.Solnodex.v2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import app.cards.CardDatabaseHelper;
import hijri.HijriConverter;
import hijri.HijriDate;
import app.format2.ReminderUtils;
import app.settings3.PrayerSettings;

public final class CardMessages {

    private static final String TAG = "CardMessages";
    // One indexed message text of an occasion.
    public static final class Message2 {
        /**
         * Position in the cleaned list returned by readMessages, running from zero with no gaps,
         * so it can index that list directly.
         */
        public final int index;
        /**
         * The occasion key the list was read for, not a per-row category.
         */
        public final String category;
        public final String text;

        public Message2(int index, String category, String text) {
            this.category = category;
            this.index = index;
            this.text = text;
        }
    }

    // Occasion keys.
    public static final String[] occasionKeys = {
            "ramadan", "fitr", "jumuah", "quran", "hadith", "dua", "dawah",
            "allah", "prophet", "adha", "hajj", "nikah", "baby",
            "newyear", "getwell", "condolence"
    };

    // Language codes by language index; JSON messages are keyed by these.
    public static final String[] languageCodes = {
            "en", "ar", "ms", "in", "bn", "tr", "fr", "ru", "ur", "fa", "de",
            "it", "es", "pt", "nl", "az", "bs", "uz", "uk", "ja", "ko", "th",
            "fil", "zh", "ro", "pl", "hi", "ml", "ha", "sw", "ta", "te", "kn"
    };

    // Database text columns for a language index, tried in order.
    public static String[] textColumnsFor(int languageIndex) {
        // Case numbers line up with languageCodes positions, 0 to 32 for its 33 entries. Entries
        // with two names try both spellings of the column, and any index outside that range falls
        // back to the English column.
        switch (languageIndex) {
            case 0:  return new String[]{"Text"};
            case 1:  return new String[]{"arabicText"};
            case 2:  return new String[]{"malaytext", "malayText"};
            case 3:  return new String[]{"indoText"};
            case 4:  return new String[]{"banglaText", "BanglaText"};
            case 5:  return new String[]{"turkishText"};
            case 6:  return new String[]{"frenchText"};
            case 7:  return new String[]{"russianText"};
            case 8:  return new String[]{"urduText"};
            case 9:  return new String[]{"farsiText"};
            case 10: return new String[]{"germanText"};
            case 11: return new String[]{"italianText"};
            case 12: return new String[]{"spanishText"};
            case 13: return new String[]{"portugueseText"};
            case 14: return new String[]{"dutchText"};
            case 15: return new String[]{"azerbaijaniText"};
            case 16: return new String[]{"bosnianText"};
            case 17: return new String[]{"uzbekText"};
            case 18: return new String[]{"ukrainianText"};
            case 19: return new String[]{"japaneseText"};
            case 20: return new String[]{"koreanText"};
            case 21: return new String[]{"thaiText"};
            case 22: return new String[]{"filipinoText"};
            case 23: return new String[]{"chineseText"};
            case 24: return new String[]{"romanianText"};
            case 25: return new String[]{"polishText"};
            case 26: return new String[]{"hindiText"};
            case 27: return new String[]{"malayalamText"};
            case 28: return new String[]{"hausaText"};
            case 29: return new String[]{"swahiliText"};
            case 30: return new String[]{"tamilText"};
            case 31: return new String[]{"teluguText"};
            case 32: return new String[]{"kannadaText"};
            default:
                return new String[]{"Text"};
        }
    }

    /**
     * Written only inside loadMessages. After a failed load it holds an empty object, so the asset
     * is not read again and JSON occasions then yield empty lists.
     */
    public static JSONObject messagesCache;

    /** Reads every occasion in every language once, which loads the JSON bundle
     *  and lets the database helper create the database file when missing. */
    public static void warmCache(Context context) {
        // With 16 occasions and 33 languages this makes 528 calls, and each database-backed call
        // opens and closes the database file again.
        for (String key : occasionKeys) {
            for (int lang = 0; lang < languageCodes.length; lang++) {
                readMessages(lang, context, key);
            }
        }
    }

    // Occasion for a Hijri month and day: hajj early in month 12, then the dated
    // seasons, then jumuah on weekdays 5 and 6, else a rotating fallback key.
    public static String occasionFor(int month, int day,       int weekday, int cardIndex) {

        // Checked before occasionForDate because its adha range also covers month 12 days 1 to 13.
        // So month 12 day 4 gives "hajj", while day 9 gives "adha".
        if (month == 12 && day <= 6) {
            return "hajj";

        }

        String event = occasionForDate(month, day);
        if (event != null) return event;

        // Reached only when no dated season matches, so a Friday inside Ramadan still gives
        // "ramadan".
        if (weekday == 5 || weekday == 6) return "jumuah";

        // floorMod keeps negative indexes in range: cardIndex 7 gives position 2 ("dua"), and
        // cardIndex -1 gives position 4 ("prophet").
        return fallbackKeys[Math.floorMod(cardIndex, fallbackKeys.length)];
    }

    /**
     * Returns -1 for an unknown or null key, since equals on a literal key never matches null.
     */
    public static int indexOfOccasion(String occasion) {
        for (int i = 0; i < occasionKeys.length; i++) {
            if (occasionKeys[i].equals(occasion)) return i;
        }
        return -1;
    }

    // Load (and cache) the JSON bundle once.
    public static synchronized JSONObject loadMessages(Context context) {
        // The method is synchronized, so concurrent first calls cannot parse the asset twice.
        if (messagesCache == null) {
            try (InputStream in = context.getAssets().open("cards/messages_v2.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int read;
                // Copies the stream in 8 KB chunks until read returns -1 at end of stream; the
                // text is then decoded as UTF-8 and parsed in one step.
                while ((read = in.read(chunk)) > 0) {
                    out.write(chunk, 0, read);
                }
                messagesCache = new JSONObject(
                        new String(out.toByteArray(), StandardCharsets.UTF_8));
            } catch (Throwable t) {
                // Any failure, whether a missing asset or malformed JSON, is logged and replaced
                // by an empty object, so callers never get null.
                Log.e(TAG, "messages_v2.json", t);
                messagesCache = new JSONObject();
            }
        }
        return messagesCache;
    }

    // Matches an "Option N:" style prefix (in many languages), keeping any leading
    // label in group 1.
    public static final Pattern optionPrefixPattern = Pattern.compile(
            "^([\\s\\u00A0]*(?:[^\\n:\uff1a]{1,40}?[\\s\\u00A0]*[-\u2014\u2013:\uff1a][\\s\\u00A0]*)?)"
                    + "(?:Option|Pilihan|\u0412\u0430\u0440\u0438\u0430\u043d\u0442|Se\u00e7enek|\u0622\u067e\u0634\u0646|\u09ac\u09bf\u0995\u09b2\u09cd\u09aa|\u06af\u0632\u06cc\u0646\u0647|\u0648\u0627\u0631\u06cc\u0627\u0646\u062a|"
                    + "Opzione|Opci\u00f3n|Op\u00e7\u00e3o|Optie|Variant|Opcija|\u0412\u0430\u0440\u0456\u0430\u043d\u0442|\u30aa\u30d7\u30b7\u30e7\u30f3|\uc635\uc158|"
                    + "\u0e15\u0e31\u0e27\u0e40\u0e25\u0e37\u0e2d\u0e01|Opsyon|\u9009\u9879|Op\u021biunea|Op\u021biune|Opcja|\u0935\u093f\u0915\u0932\u094d\u092a|\u0d13\u0d2a\u0d4d\u0d37\u0d7b|"
                    + "Za\u0253i|Chaguo|\u0bb5\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0bae\u0bcd|\u0c0e\u0c02\u0c2a\u0c3f\u0c15|\u0c86\u0caf\u0ccd\u0c95\u0cc6)"
                    + "[\\s\\u00A0]*[0-9\u09e6-\u09ef\u0660-\u0669\u06f0-\u06f9]+"
                    + "[\\s\\u00A0]*[:\uff1a][\\s\\u00A0]*"
    );

    // Read messages for an occasion in a given language.  The table backing
    // each occasion is fixed (category name -> table), and the chosen language
    // selects only the ordered list of its text columns to try.
    public static ArrayList<Message2> readMessages(int lang, Context context, String occasion) {
        ArrayList<String> rawTexts = new ArrayList<>();

        // Category name -> table (null = not a database category).
        String table = null;
        // Keys without a case, such as jumuah, adha, hajj or nikah, leave table null and are read
        // from JSON instead. Because the table name only ever comes from these literals, it can be
        // concatenated into the query below.
        switch (occasion) {
            case "quran":   table = "tbl_quran";   break;
            case "hadith":  table = "tbl_hadith";  break;
            case "dua":     table = "tbl_dua";     break;
            case "ramadan": table = "tbl_ramadan"; break;
            case "fitr":    table = "tbl_eid";     break;
            case "dawah":   table = "tbl_dawah";   break;
            case "allah":   table = "tbl_allahSwt";break;
            case "prophet": table = "tbl_prophet"; break;
        }

        if (table != null) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                // The file opened sits in the same directory that getDatabasePath reports for the
                // named database, under a name with a trailing 1.
                File dbFile = new File(
                        context.getDatabasePath("IslamicGreetingCardDB.sqlite").getParentFile(),
                        "IslamicGreetingCardDB1.sqlite");
                if (!dbFile.exists() || dbFile.length() == 0) {
                    // Let the helper create the database file when it is missing.
                    new CardDatabaseHelper(context.getApplicationContext()).close();
                }
                db = SQLiteDatabase.openDatabase(dbFile.getPath(),
                        null, SQLiteDatabase.OPEN_READONLY);
                // Column 0 of SELECT * is read below as the row id, so the tables are expected to
                // have their id first.
                cursor = db.rawQuery("SELECT * FROM " + table, null);
                String[] preferred = textColumnsFor(lang);
                int id;
                while (cursor.moveToNext()) {
                    id = cursor.getInt(0);
                    if (("tbl_dawah".equals(table) && id == 3)
                            || ("tbl_prophet".equals(table) && id == 19)) {
                        continue;// these rows are skipped
                    }
                    // First non-blank language column; otherwise the "Text" column,
                    // or an empty string when that is absent or null.
                    String text = null;
                    // Columns missing from a table return -1 and are skipped, which is how the two
                    // spellings of one language column are handled.
                    for (String col : preferred) {
                        int idx = cursor.getColumnIndex(col);
                        if (idx == -1) continue;
                        String value = cursor.getString(idx);
                        if (value != null && value.trim().length() > 0) {
                            text = value;
                            break;
                        }
                    }
                    if (text == null) {
                        // Unlike the loop above, this fallback accepts a blank value; blank rows
                        // are dropped later by the empty check.
                        int idx = cursor.getColumnIndex("Text");
                        if (idx != -1) {
                            text = cursor.getString(idx);
                        }
                        if (text == null) {
                            text = "";
                        }
                    }
                    rawTexts.add(text);
                }
            } catch (Throwable t) {
                // The log line names the table. Rows read before the failure stay in rawTexts and
                // still go through the cleanup below.
                Log.e(TAG, "read " + table, t);
            } finally {
                // Always release the cursor and connection, even when reading throws.
                if (cursor != null && !cursor.isClosed()) cursor.close();
                if (db != null && db.isOpen()) db.close();
            }
        } else {
            // JSON path (no table for this category).
            JSONArray messages = null;
            // Expected shape: {"groups": {"<occasion>": [ {"en": "...", "ar": "..."}, ... ]}}. A
            // missing group or a non-object entry is simply skipped.
            JSONObject sections = loadMessages(context).optJSONObject("groups");
            if (sections != null) messages = sections.optJSONArray(occasion);
            if (messages != null) {
                for (int i = 0; i < messages.length(); i++) {
                    JSONObject m = messages.optJSONObject(i);
                    if (m != null) rawTexts.add(localizedText(m, lang));
                }
            }
        }

        // Common pipeline: strip the option prefix from table rows, fix known
        // English typos, skip empty rows, drop exact duplicates, then index them densely.
        Set<String> seen = new LinkedHashSet<>();
        ArrayList<Message2> out = new ArrayList<>();
        for (String raw : rawTexts) {
            String cleaned;
            if (table != null) {
                if (raw == null) {
                    cleaned = "";
                } else {
                    // Keeps any leading label from group 1 and drops the option marker. For
                    // example, "Greeting - Option 2: Peace be upon you" becomes "Greeting - Peace
                    // be upon you", and "Option 3: Hello" becomes "Hello".
                    cleaned = optionPrefixPattern.matcher(raw).replaceFirst("$1").trim();
                    // These typo corrections apply only to English database text, not to JSON
                    // messages.
                    if (lang == 0) {
                        cleaned = cleaned
                                .replace("Ramdan Mubarak", "Ramadan Mubarak")
                                .replace("deveils", "devils")
                                .replace("a servant protect himself", "a servant protects himself")
                                .replace("Allah let's us", "Allah lets us");
                    }
                }
            } else {
                // Assumes localizedText never returns null here, since optString is given an
                // empty-string default.
                cleaned = raw.trim();
            }
            // Duplicates are detected after cleaning, so two rows that differ only in their option
            // prefix collapse into one. Rows "A", "", "A", "B" give A at index 0 and B at index 1.
            if (!cleaned.isEmpty() && seen.add(cleaned)) {
                // Arabic and Farsi texts are passed through ReminderUtils.localizeText.
                String display = (lang == 1 || lang == 9)
                        ? ReminderUtils.localizeText(cleaned) : cleaned;
                // Using out.size() as the index keeps indexes contiguous even after empty and
                // duplicate rows are skipped.
                out.add(new Message2(out.size(), occasion, display));
            }
        }
        return out;
    }

    // The given occasion first (when it is known), then all other occasions in order.
    public static ArrayList<String> orderOccasions(String primary) {
        ArrayList<String> ordered = new ArrayList<>();
        // A null or unknown primary is not added, so the result then holds just the 16 keys in
        // declaration order. A known primary also gives 16 keys, with that key first.
        if (primary != null && indexOfOccasion(primary) >= 0) {
            ordered.add(primary);
        }
        for (String occasion : occasionKeys) {
            if (!occasion.equals(primary)) {
                ordered.add(occasion);
            }
        }
        return ordered;
    }

    // Localized string for one message, falling back to English when the requested
    // language is absent or empty.
    public static String localizedText(JSONObject message, int lang) {
        // Out-of-range indexes are clamped instead of throwing: -3 reads "en", and 99 reads "kn".
        int clamped = Math.max(0, Math.min(languageCodes.length - 1, lang));
        String text = message.optString(languageCodes[clamped], "");
        // A whitespace-only translation counts as missing, so English replaces it; if English is
        // also absent, the result is an empty string.
        if (text.trim().isEmpty()) {
            text = message.optString("en", "");
        }
        return text;
    }

    // The dated season for today's adjusted Hijri date; otherwise jumuah on a
    // Friday, else null.
    public static String currentSeasonOccasion(Context context) {
        try {
            int adjust = PrayerSettings.getHijriAdjust(context);
            HijriConverter.getInstance();
            Calendar localCal = new GregorianCalendar();
            int day = localCal.get(Calendar.DAY_OF_MONTH);
            int month = localCal.get(Calendar.MONTH) + 1;
            int year = localCal.get(Calendar.YEAR);
            // The date starts as tomorrow's local date, and the Hijri adjustment setting is then
            // added in days. For example, on 10 March with an adjustment of -1, 11 March minus one
            // day gives 10 March again, which is then converted.
            Calendar adjCal = new GregorianCalendar(year, month - 1, day + 1);
            adjCal.add(Calendar.DAY_OF_YEAR, adjust);
            int[] shifted = HijriConverter.toHijri(adjCal.get(Calendar.YEAR), adjCal.get(Calendar.MONTH) + 1, adjCal.get(Calendar.DAY_OF_MONTH));
            HijriDate today = new HijriDate(true, shifted[0], shifted[1], shifted[2], adjCal.get(Calendar.DAY_OF_WEEK));
            // Only the dated seasons are checked here; the hajj rule and fallback keys of
            // occasionFor are not applied.
            String event = occasionForDate(today.month, today.day);
            if (event != null) {
                return event;
            }
        } catch (Throwable t) {
            Log.e(TAG, "season", t);
        }
        // Uses today's local weekday, not the shifted date, and is also reached after a conversion
        // failure.
        if (new GregorianCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            return "jumuah";
        }
        return null;
    }

    public static String occasionForDate(int iMonth, int iDay) {
        // Ramadan starts in the last days of month 8, and each range ends where the next begins:
        // month 9 day 26 is "ramadan", while day 27 is "fitr".
        if ((iMonth == 8 && iDay >= 25) || (iMonth == 9 && iDay <= 26)) return "ramadan";
        if ((iMonth == 9 && iDay >= 27) || (iMonth == 10 && iDay <= 7)) return "fitr";
        if (iMonth == 12 && iDay <= 13) return "adha";
        // This range crosses the year boundary from month 12 day 25 through month 1 day 10. It
        // does not overlap adha, which ends at month 12 day 13.
        if ((iMonth == 12 && iDay >= 25) || (iMonth == 1 && iDay <= 10)) return "newyear";
        return null;
    }

    // Occasions rotated through on ordinary days.
    public static final String[] fallbackKeys = {
            "quran", "hadith", "dua", "allah", "prophet"
    };

}
