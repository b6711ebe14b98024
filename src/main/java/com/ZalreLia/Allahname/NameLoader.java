/*
 * Reads every row of the names table from the app's SQLite database into NameData records, then
 * builds the shared displayList for the current AppSettings2.languageType. Each list item gets
 * that language's name, meaning and description, a numbered title and an image asset matching its
 * 1-based position. When exp is 1, the list is cut down to the favourites stored in
 * SharedPreferences and renumbered. allItems keeps a copy of the resulting list, and filterByQuery
 * narrows displayList against it in place. The playback service and the list screen read these
 * static lists, so each construction replaces the data they see.
 */
package com.ZalreLia.Allahname;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import util.NumberFormatter;
import model.NameData;
import app.settings.AppSettings2;

public final class NameLoader {
    public static final ArrayList loadedWords = new ArrayList();
    public static final ArrayList loadedNumbers = new ArrayList();
    public static final ArrayList loadedMeanings = new ArrayList();
    /**
     * Holds one NameData per table row, in cursor order. Each construction clears it first, so
     * building twice does not append duplicates.
     */
    public static final ArrayList<NameData> records = new ArrayList<>();
    /**
     * Holds the items currently shown. filterByQuery changes this list in place, but the
     * favourites path assigns a new list object, so code that kept the old reference goes on
     * seeing the old contents.
     */
    public static ArrayList<NamesList.NameItem> displayList = new ArrayList<>();
    /**
     * Holds the unfiltered source that filterByQuery searches. The constructor replaces it with a
     * fresh copy of displayList, so this initial copy of the empty list only matters before the
     * first construction.
     */
    public static ArrayList allItems = new ArrayList<>(displayList);
    /**
     * Refers to the record being filled in the cursor loop. After the loop it points at the last
     * row read.
     */
    public NameData currentRecord;

     /**
      * exp equal to 1 keeps only favourite names; any other value keeps the full list.
      */
     public NameLoader(Context context, int exp) {
        super();
         // All four static lists are emptied before loading, so a repeated construction starts
         // from nothing instead of adding to the previous results.
         ArrayList localArrayList = loadedWords;
         localArrayList.clear();
         records.clear();
         loadedNumbers.clear();
         loadedMeanings.clear();
         Log.i("lodata", "true" + "==>" + (AppSettings2.languageType));
        SQLiteDatabase db = null ;

        try{
            // If opening fails, db stays null and the rawQuery below throws, which the catch below
            // logs, leaving records empty and the list blank.
            db = SQLiteDatabase.openDatabase(context.getDatabasePath("99names.sqlite").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {}


        try {
            // The query has no WHERE or ORDER BY, so every row is read in the order SQLite returns
            // it. That order sets the 1-based numbers, image names and positions assigned below.
            String query = "SELECT  id,englishNames, englishMeaning,englishDesc,arabicNames, arabicMeaning,arabicDesc,malayNames, malayMeaning,malayDesc,indoNames, indoMeaning,indoDesc,banglaNames, banglaMeaning,banglaDesc,turkishNames, turkishMeaning,turkishDesc,frenchNames, frenchMeaning,frenchDesc,russianNames, russianMeaning,russianDesc,urduNames, urduMeaning,urduDesc,farsiNames,farsiMeaning,farsiDesc from tbl_allah_names  ";
            Cursor c = db.rawQuery(query, null);

            // An empty or null cursor skips the loop, leaving records empty; every language branch
            // then adds nothing, and displayList ends up empty.
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                do {
                    currentRecord = new NameData();
                    // Name Num
                    Integer num = Integer.parseInt(c.getString(c.getColumnIndex("id")));
                    // getString returns null for a NULL column, so any of these fields can be
                    // null. normalizeText turns null into an empty string when searching.
                    currentRecord.englishNames =(c.getString(c.getColumnIndex("englishNames")));
                    currentRecord.englishMeaning =(c.getString(c.getColumnIndex("englishMeaning")));
                    currentRecord.englishDesc =(c.getString(c.getColumnIndex("englishDesc")));
                    currentRecord.arabicNames =(c.getString(c.getColumnIndex("arabicNames")));
                    currentRecord.arabicMeaning =(c.getString(c.getColumnIndex("arabicMeaning")));
                    currentRecord.arabicDesc =(c.getString(c.getColumnIndex("arabicDesc")));
                    currentRecord.malayNames =(c.getString(c.getColumnIndex("malayNames")));
                    currentRecord.malayMeaning =(c.getString(c.getColumnIndex("malayMeaning")));
                    currentRecord.malayDesc =(c.getString(c.getColumnIndex("malayDesc")));
                    currentRecord.banglaNames =(c.getString(c.getColumnIndex("banglaNames")));
                    currentRecord.banglaMeaning =(c.getString(c.getColumnIndex("banglaMeaning")));
                    currentRecord.banglaDesc =(c.getString(c.getColumnIndex("banglaDesc")));
                    currentRecord.indoNames =(c.getString(c.getColumnIndex("indoNames")));
                    currentRecord.indoMeaning =(c.getString(c.getColumnIndex("indoMeaning")));
                    currentRecord.indoDesc =(c.getString(c.getColumnIndex("indoDesc")));
                    currentRecord.turkishNames =(c.getString(c.getColumnIndex("turkishNames")));
                    currentRecord.turkishMeaning =(c.getString(c.getColumnIndex("turkishMeaning")));
                    currentRecord.turkishDesc =(c.getString(c.getColumnIndex("turkishDesc")));
                    currentRecord.frenchNames =(c.getString(c.getColumnIndex("frenchNames")));
                    currentRecord.frenchMeaning =(c.getString(c.getColumnIndex("frenchMeaning")));
                    currentRecord.frenchDesc =(c.getString(c.getColumnIndex("frenchDesc")));
                    currentRecord.russianNames =(c.getString(c.getColumnIndex("russianNames")));
                    currentRecord.russianMeaning =(c.getString(c.getColumnIndex("russianMeaning")));
                    currentRecord.russianDesc =(c.getString(c.getColumnIndex("russianDesc")));
                    currentRecord.urduNames =(c.getString(c.getColumnIndex("urduNames")));
                    currentRecord.urduMeaning =(c.getString(c.getColumnIndex("urduMeaning")));
                    currentRecord.urduDesc =(c.getString(c.getColumnIndex("urduDesc")));
                    currentRecord.farsiNames =(c.getString(c.getColumnIndex("farsiNames")));
                    currentRecord.farsiMeaning =(c.getString(c.getColumnIndex("farsiMeaning")));
                    currentRecord.farsiDesc =(c.getString(c.getColumnIndex("farsiDesc")));
                    // A non-numeric id makes the parseInt above throw NumberFormatException, which
                    // ends the loop at that row. Rows read before it stay in records.
                    records.add(currentRecord);
                } while (c.moveToNext());
            }
            Log.e("HAjj_data", String.valueOf(records));
            c.close();
        } catch (Exception e) {
            Log.e("NameLoader", "Failed to load names", e);
        }
        // The database is closed after both the success and the failure path. When opening failed,
        // db is null and the close is skipped.
        if (db != null) db.close();
        // Cleared before rebuilding so items from an earlier construction or an earlier search do
        // not remain.
        displayList.clear();
         System.out.println("SIZE::" +loadedWords.size());
        Bitmap bitmap = null;


         // Only one branch runs, because languageType holds a single value. 0 takes the English
         // columns, 1 Arabic, 2 Malay, 3 Indonesian, 4 Bangla, 5 Turkish, 6 French, 7 Russian, 8
         // Urdu and 9 Farsi. Any other value matches no branch and leaves displayList empty.
         if (AppSettings2.languageType == 0) {
             int counter = 1;
             for (int i = 0; i < records.size(); i++) {
                 NameData record = records.get(i);
                 String name = record.englishNames;
                 String meaning = record.englishMeaning;
                 String desc = record.englishDesc;
                 // The image asset is named by the 1-based position, so the fifth record loads
                 // "5.png". The check limits loading to positions 1 to 99. A missing asset is
                 // caught and printed, and the item keeps a null bitmap.
                 if (counter < 100) {
                     try {
                         InputStream open = context.getAssets().open(counter + ".png");
                         bitmap = BitmapFactory.decodeStream(open);
                         open.close();
                     } catch (IOException e) {
                         e.printStackTrace();
                     }
                 }

                 // The title is the number followed by the name, so the first English record
                 // becomes "1. " plus its name. The fourth argument is the same number as a
                 // string, and the last is the zero-based record position.
                 displayList.add(new NamesList.NameItem(counter + ". " + name, meaning, bitmap, "" + counter, desc, i));
                 counter++;
                 // Reset so that if the next item's image fails to load, that item gets null
                 // instead of reusing this item's bitmap.
                 bitmap = null;
             }
         }
        else if (AppSettings2.languageType == 1) {
            int counter2 = 1;
            for (int d = 0; d < records.size(); d++) {
                NameData record2 = records.get(d);
                String category = record2.arabicNames;
                String question = record2.arabicMeaning;
                String desc = record2.arabicDesc;
                // Declared inside the loop, so each item starts with a null bitmap, which has the
                // same effect as the reset in the English branch.
                Bitmap bitmap2 = null;
                if (counter2 < 100) {
                    try {
                        InputStream image = context.getAssets().open(counter2 + ".png");
                        bitmap2 = BitmapFactory.decodeStream(image);
                        image.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Only the displayed title prefix uses Arabic-Indic digits. The number string
                // passed next stays in ASCII digits, so it matches the asset naming.
                displayList.add(new NamesList.NameItem(NumberFormatter.toArabicIndic(counter2) + ". " + category, question, bitmap2, "" + counter2, desc, d));
                counter2++;
            }
        }
         if (AppSettings2.languageType == 2) {
             int counter2 = 1;
             for (int d = 0; d < records.size(); d++) {
                 NameData record2 = records.get(d);
                 String category = record2.malayNames;
                 String question = record2.malayMeaning;
                 String desc = record2.malayDesc;
                 Bitmap bitmap2 = null;
                 if (counter2 < 100) {
                     try {
                         InputStream image = context.getAssets().open(counter2 + ".png");
                         bitmap2 = BitmapFactory.decodeStream(image);
                         image.close();
                     } catch (IOException e) {
                         e.printStackTrace();
                     }
                 }

                 displayList.add(new NamesList.NameItem(counter2 + ". " + category, question, bitmap2, "" + counter2, desc, d));
                 counter2++;
             }
         }
         if (AppSettings2.languageType == 4) {
             int counter2 = 1;
             for (int d = 0; d < records.size(); d++) {
                 NameData record2 = records.get(d);
                 String category = record2.banglaNames;
                 String question = record2.banglaMeaning;
                 String desc = record2.banglaDesc;
                 Bitmap bitmap2 = null;
                 if (counter2 < 100) {
                     try {
                         InputStream image = context.getAssets().open(counter2 + ".png");
                         bitmap2 = BitmapFactory.decodeStream(image);
                         image.close();
                     } catch (IOException e) {
                         e.printStackTrace();
                     }
                 }

                 // Bangla titles use Bengali digits from NumberFormatter, while the separate
                 // number string stays in ASCII digits.
                 displayList.add(new NamesList.NameItem(NumberFormatter.toBengali(counter2) + ". " + category, question, bitmap2, "" + counter2, desc, d));
                 counter2++;
             }
         }
         // Indonesian is checked after Bangla, but the branch order does not matter because only
         // the branch whose value matches runs.
         if (AppSettings2.languageType == 3) {
             int counter2 = 1;
             for (int d = 0; d < records.size(); d++) {
                 NameData record2 = records.get(d);
                 String category = record2.indoNames;
                 String question = record2.indoMeaning;
                 String desc = record2.indoDesc;
                 Bitmap bitmap2 = null;
                 if (counter2 < 100) {
                     try {
                         InputStream image = context.getAssets().open(counter2 + ".png");
                         bitmap2 = BitmapFactory.decodeStream(image);
                         image.close();
                     } catch (IOException e) {
                         e.printStackTrace();
                     }
                 }

                 displayList.add(new NamesList.NameItem(counter2 + ". " + category, question, bitmap2, "" + counter2, desc, d));
                 counter2++;
             }
         }
         if (AppSettings2.languageType == 5) {
             int counter2 = 1;
             for (int d = 0; d < records.size(); d++) {
                 NameData record2 = records.get(d);
                 String category = record2.turkishNames;
                 String question = record2.turkishMeaning;
                 String desc = record2.turkishDesc;
                 Bitmap bitmap2 = null;
                 if (counter2 < 100) {
                     try {
                         InputStream image = context.getAssets().open(counter2 + ".png");
                         bitmap2 = BitmapFactory.decodeStream(image);
                         image.close();
                     } catch (IOException e) {
                         e.printStackTrace();
                     }
                 }

                 displayList.add(new NamesList.NameItem(counter2 + ". " + category, question, bitmap2, "" + counter2, desc, d));
                 counter2++;
             }
         }
         if (AppSettings2.languageType == 6) {
             int counter2 = 1;
             for (int d = 0; d < records.size(); d++) {
                 NameData record2 = records.get(d);
                 String category = record2.frenchNames;
                 String question = record2.frenchMeaning;
                 String desc = record2.frenchDesc;
                 Bitmap bitmap2 = null;
                 if (counter2 < 100) {
                     try {
                         InputStream image = context.getAssets().open(counter2 + ".png");
                         bitmap2 = BitmapFactory.decodeStream(image);
                         image.close();
                     } catch (IOException e) {
                         e.printStackTrace();
                     }
                 }

                 displayList.add(new NamesList.NameItem(counter2 + ". " + category, question, bitmap2, "" + counter2, desc, d));
                 counter2++;
             }
         }
         if (AppSettings2.languageType == 7) {
             int counter2 = 1;
             for (int d = 0; d < records.size(); d++) {
                 NameData record2 = records.get(d);
                 String category = record2.russianNames;
                 String question = record2.russianMeaning;
                 String desc = record2.russianDesc;
                 Bitmap bitmap2 = null;
                 if (counter2 < 100) {
                     try {
                         InputStream image = context.getAssets().open(counter2 + ".png");
                         bitmap2 = BitmapFactory.decodeStream(image);
                         image.close();
                     } catch (IOException e) {
                         e.printStackTrace();
                     }
                 }

                 displayList.add(new NamesList.NameItem(counter2 + ". " + category, question, bitmap2, "" + counter2, desc, d));
                 counter2++;
             }
         }
         if (AppSettings2.languageType == 8) {
             int counter2 = 1;
             for (int d = 0; d < records.size(); d++) {
                 NameData record2 = records.get(d);
                 String category = record2.urduNames;
                 String question = record2.urduMeaning;
                 String desc = record2.urduDesc;
                 Bitmap bitmap2 = null;
                 if (counter2 < 100) {
                     try {
                         InputStream image = context.getAssets().open(counter2 + ".png");
                         bitmap2 = BitmapFactory.decodeStream(image);
                         image.close();
                     } catch (IOException e) {
                         e.printStackTrace();
                     }
                 }

                 // Urdu and Farsi (type 9 below) both number their titles with the same
                 // Urdu-Persian digit conversion.
                 displayList.add(new NamesList.NameItem(NumberFormatter.toUrduPersian(counter2) + ". " + category, question, bitmap2, "" + counter2, desc, d));
                 counter2++;
             }
         }
         if (AppSettings2.languageType == 9) {
             int counter2 = 1;
             for (int d = 0; d < records.size(); d++) {
                 NameData record2 = records.get(d);
                 String category = record2.farsiNames;
                 String question = record2.farsiMeaning;
                 String desc = record2.farsiDesc  ;
                 Bitmap bitmap2 = null;
                 if (counter2 < 100) {
                     try {
                         InputStream image = context.getAssets().open(counter2 + ".png");
                         bitmap2 = BitmapFactory.decodeStream(image);
                         image.close();
                     } catch (IOException e) {
                         e.printStackTrace();
                     }
                 }
                 displayList.add(new NamesList.NameItem(NumberFormatter.toUrduPersian(counter2) + ". " + category, question, bitmap2, "" + counter2, desc, d));
                 counter2++;
             }
         }





        allItems = new ArrayList<>(displayList);
         // Keep only the names stored as favourites, renumbering their positions
         if (exp == 1) {
             // This refers to the same list object as displayList, not a copy, so the items
             // changed below are the same objects held in the allItems copy made just above.
             ArrayList allPrayers = displayList;
             final NamesPlaybackService player = NamesList.audioPlayer;
             ArrayList favourites = new ArrayList<>();
             int favIndex = 0;
             for (int i = 0; i < allPrayers.size(); i++) {
                 // Preferences are read again for every item. The stored strings become Integers
                 // so that contains can match them against the boxed position.
                 SharedPreferences prefs = context.getSharedPreferences("FavNamesPrefs", Context.MODE_PRIVATE);
                 int position = ((NamesList.NameItem) allPrayers.get(i)).index;
                 Set<String> stringSet = prefs.getStringSet("fav_numbers", new HashSet<>());
                 ArrayList favNumbers = new ArrayList<>();
                 for (String s : stringSet) {
                     // A stored value that is not an integer throws NumberFormatException here.
                     // Nothing catches it, so it propagates out of the constructor.
                     favNumbers.add(Integer.valueOf(Integer.parseInt(s)));
                 }
                 // Matching uses each item's index before renumbering. For example, stored
                 // {"0","4"} keeps the items whose index is 0 and 4, and they become 0 and 1.
                 if (favNumbers.contains(position)) {
                     NamesList.NameItem item = (NamesList.NameItem) allPrayers.get(i);
                     System.out.println("DATA>>>> SSSS ");
                     // Reads the number in front of the first dot of the title. It is only
                     // printed, but a title without a numeric prefix would throw here.
                     int parseInt = Integer.parseInt(item.title.split("\\.")[0]);
                     System.out.println(item.translation);
                     System.out.println(item.title);
                     System.out.println(parseInt);
                     // The index now equals the item's position in the favourites list, which is
                     // the same position the playback service uses in displayList.
                     item.index = favIndex;
                     favIndex++;
                     favourites.add(item);
                 }
             }
             // A new list object replaces displayList, so only favourites remain visible. The
             // favourites keep the order they had in the full list.
             displayList = favourites;
         }
         // Taken after the favourites filter, so a search on the favourites tab only covers
         // favourites. Being a separate list, it stays intact when filterByQuery clears
         // displayList.
         allItems = new ArrayList<>(displayList);
         // The description screen, its player and the names counter read the same tab's names
         // from NamesDatabaseLoader, by the positions this list hands them.
         new NamesDatabaseLoader(context, exp);
         AppSettings2.getInstance(context).loadSettings();
    }
    /**
     * Decomposes the text to NFD, removes every combining mark and lowercases with the root
     * locale. For example, "Ar-Raḥmān" becomes "ar-rahman", so a plain-letter query matches an
     * accented name.
     */
    public static String normalizeText(String _txt) {
        if (_txt == null) return "";
        String string = Normalizer.normalize(_txt, Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "")
                .toLowerCase(Locale.ROOT);
        return string;
    }
    /**
     * Rebuilds displayList in place from allItems, so any holder of the displayList reference sees
     * the result. A blank query restores the full allItems contents.
     */
    public static void filterByQuery(String query) {
        // If the query is empty, show everything
        if (query == null || query.trim().isEmpty()) {
            displayList.clear();
            displayList.addAll(allItems);
            System.out.println("Search Results Count: " + displayList.size());

            return;
        }
        // The query is trimmed only for the emptiness check, so leading or trailing spaces stay
        // part of the substring that is searched.
        String cleanQuery = normalizeText(query);
        ArrayList<NamesList.NameItem> matches = new ArrayList<>();

        for (NamesList.NameItem item : (ArrayList<NamesList.NameItem>) allItems) {
            String cleanTitle = normalizeText(item.title);
            String cleanSub = normalizeText(item.subtitle);

            System.out.println(">>>>> DATA >>> ! 1 " + cleanTitle);
            System.out.println(">>>>> DATA >>> ! 2 " + cleanSub);

            // Check if either title OR subtitle contains the cleaned query
            if (cleanTitle.contains(cleanQuery) || cleanSub.contains(cleanQuery)) {
                matches.add(item);
            }
        }

        // Clearing is only safe because displayList and allItems are different list objects; if
        // they were the same object, this would empty the source before the matches were added.
        displayList.clear();
        displayList.addAll(matches);
        System.out.println("Search Results Count: " + displayList.size());
    }

    }
