/*
 * Runs off the main thread to build, for each of 19 reciters, the list of suras whose audio counts
 * as loaded, then hands that list to ManageAudio through its main handler. run() first reads sura
 * numbers, names and translations from tbl_sura. It then counts rows per sura for each reciter
 * flag column in tbl_quranText and turns those counts into Reciter groups of SurahItem rows. The
 * database is opened read-only and closed in every path. The posted runnable replaces the
 * activity's selectedItems, sets the adapter's ayah total and ends loading. The flag keys, reciter
 * names and reciter languages must each hold at least 19 entries.
 */
package com.Garvalix;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashSet;

import app.audio.download.ManageAudioAdapter;
import app.zenvitra.DurationFormat;
import app.quran.ui.DatabaseHelper;
import app.settings3.QuranDbRepair;

/** Loads the downloaded-audio list for each reciter and posts it to the activity. */
public final class AudioLoadTask implements Runnable {
    /**
     * Activity that supplies reciter names, languages and the handler, and receives surahCount
     * here and selectedItems on the main thread.
     */
    public final ManageAudio owner;

    public AudioLoadTask(ManageAudio activity) {
        owner = activity;
    }

    @Override
    public final void run() {
        ManageAudio activity = owner;
        String[] quranDbVerseTables = ManageAudio.downloadFlagKeys;
        ArrayList<ManageAudioAdapter.Reciter> selectedItems = new ArrayList<>();
        // Declared outside the try so the finally block can close it whichever step fails.
        SQLiteDatabase database = null;
        try {
            new DatabaseHelper(activity);
            // Opened read-only from a fixed database path. If opening or any query throws, the
            // catch swallows it and the post below still runs with whatever reciters were
            // collected so far, possibly none.
            database = SQLiteDatabase.openDatabase(
                    "/data/data/com.SydaTro.IslamicCalFree/databases/"
                            + "QuranDB.sqlite",
                    null, SQLiteDatabase.OPEN_READONLY);
            ArrayList<String> suraNumbers = new ArrayList<>();
            ArrayList<String> suraNames = new ArrayList<>();
            ArrayList<String> suraTranslations = new ArrayList<>();
            Cursor cursor = null;
            try {
                // Column names of tbl_sura, checked below so the query asks only for translation
                // columns that exist in this copy of the database; selecting a missing column
                // would make rawQuery throw.
                HashSet<String> suraColumns = QuranDbRepair.tableColumns(
                        database, "tbl_sura");
                boolean hasGerman = suraColumns.contains("germanmean");
                boolean hasItalian = suraColumns.contains("italianmean");
                boolean hasSpanish = suraColumns.contains("spanishmean");
                boolean hasPortuguese = suraColumns.contains("portuguesemean");
                boolean hasDutch = suraColumns.contains("dutchmean");
                boolean hasAzerbaijani = suraColumns.contains("azerbaijanimean");
                boolean hasBosnian = suraColumns.contains("bosnianmean");
                boolean hasRomanian = suraColumns.contains("romanianmean");
                boolean hasPolish = suraColumns.contains("polishmean");
                boolean hasHindi = suraColumns.contains("hindimean");
                boolean hasMalayalam = suraColumns.contains("malayalammean");
                boolean hasHausa = suraColumns.contains("hausamean");
                boolean hasSwahili = suraColumns.contains("swahilimean");
                boolean hasTamil = suraColumns.contains("tamilmean");
                boolean hasTelugu = suraColumns.contains("telugumean");
                boolean hasKannada = suraColumns.contains("kannadamean");
                boolean hasUzbek = suraColumns.contains("uzbekmean");
                boolean hasUkrainian = suraColumns.contains("ukrainianmean");
                boolean hasJapanese = suraColumns.contains("japanesemean");
                boolean hasKorean = suraColumns.contains("koreanmean");
                boolean hasThai = suraColumns.contains("thaimean");
                boolean hasFilipino = suraColumns.contains("filipinomean");
                boolean hasChinese = suraColumns.contains("chinesemean");
                // The first eleven columns are always selected and the optional ones follow in a
                // fixed order, so the cursor index of an optional column depends on which earlier
                // optional columns exist.
                StringBuilder suraQuery = new StringBuilder(
                        "Select indexID,tname,ename,malaymean,indomean,"
                                + "banglamean,turkishmean,frenchmean,"
                                + "russianmean,urdumean,farsimean");
                if (hasGerman) {
                    suraQuery.append(",germanmean");
                }
                if (hasItalian) {
                    suraQuery.append(",italianmean");
                }
                if (hasSpanish) {
                    suraQuery.append(",spanishmean");
                }
                if (hasPortuguese) {
                    suraQuery.append(",portuguesemean");
                }
                if (hasDutch) {
                    suraQuery.append(",dutchmean");
                }
                if (hasAzerbaijani) {
                    suraQuery.append(",azerbaijanimean");
                }
                if (hasBosnian) {
                    suraQuery.append(",bosnianmean");
                }
                if (hasRomanian) {
                    suraQuery.append(",romanianmean");
                }
                if (hasPolish) {
                    suraQuery.append(",polishmean");
                }
                if (hasHindi) {
                    suraQuery.append(",hindimean");
                }
                if (hasMalayalam) {
                    suraQuery.append(",malayalammean");
                }
                if (hasHausa) {
                    suraQuery.append(",hausamean");
                }
                if (hasSwahili) {
                    suraQuery.append(",swahilimean");
                }
                if (hasTamil) {
                    suraQuery.append(",tamilmean");
                }
                if (hasTelugu) {
                    suraQuery.append(",telugumean");
                }
                if (hasKannada) {
                    suraQuery.append(",kannadamean");
                }
                if (hasUzbek) {
                    suraQuery.append(",uzbekmean");
                }
                if (hasUkrainian) {
                    suraQuery.append(",ukrainianmean");
                }
                if (hasJapanese) {
                    suraQuery.append(",japanesemean");
                }
                if (hasKorean) {
                    suraQuery.append(",koreanmean");
                }
                if (hasThai) {
                    suraQuery.append(",thaimean");
                }
                if (hasFilipino) {
                    suraQuery.append(",filipinomean");
                }
                if (hasChinese) {
                    suraQuery.append(",chinesemean");
                }
                suraQuery.append(" from tbl_sura");
                cursor = database.rawQuery(suraQuery.toString(), null);
                // The three lists grow together, so index s refers to the same sura in each;
                // getTranslation is handed the cursor while it sits on the current row.
                while (cursor != null && cursor.moveToNext()) {
                    suraNumbers.add(cursor.getString(0));
                    suraNames.add(cursor.getString(1));
                    suraTranslations.add(ManageAudio.getTranslation(cursor));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Written here on the background thread and read by the posted runnable; it keeps its
            // earlier value if anything above threw.
            activity.surahCount = suraNumbers.size();
            StringBuilder versesQuery = new StringBuilder("Select sura");
            String tableName = "tbl_quranText";
            HashSet<String> quranColumns = QuranDbRepair.tableColumns(database, tableName);
            // One result column per reciter flag key. SUM counts the sura's rows whose flag equals
            // '0', and a missing column becomes the constant 1, which later reads as not loaded.
            // For example, a sura with 7 rows, 2 of them '0', yields 2.
            for (int i = 0; i < 19; i++) {
                String flagColumnName = quranDbVerseTables[i];
                if (quranColumns.contains(flagColumnName)) {
                    versesQuery
                            .append(", SUM(CASE WHEN ")
                             .append(flagColumnName)
                            .append(" = '0' THEN 1 ELSE 0 END)");
                } else {
                    versesQuery.append(", 1");
                }
            }
            versesQuery.append(" from ").append(tableName).append(" group by sura");
            // Entries default to false, so suras with no rows in tbl_quranText, or rows never
            // matched below, are treated as not loaded.
            boolean[][] hasLoadedTable = new boolean[19][
                    suraNumbers.size()];
            cursor = null;
            try {
                cursor = database.rawQuery(versesQuery.toString(), null);
                while (cursor != null && cursor.moveToNext()) {
                    // Maps the grouped sura value back to its position in tbl_sura order by linear
                    // search; suras missing from tbl_sura are skipped.
                    int surahIndex = suraNumbers.indexOf(cursor.getString(0));
                    if (surahIndex < 0) {
                        continue;
                    }
                    for (int i = 0; i < 19; i++) {
                        // A sura counts as loaded for reciter i only when none of its rows has the
                        // flag '0'. Column 0 holds sura, hence i + 1.
                        hasLoadedTable[i][surahIndex] = cursor.getInt(i + 1) == 0;
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Builds one group per reciter in key order; the same flag key also drives the size
            // lookups below.
            for (int t = 0; t < 19; t++) {
                ManageAudioAdapter.Reciter reciterGroup =
                        new ManageAudioAdapter.Reciter(
                                activity.reciterNames[t],
                                activity.reciterLanguages[t],
                                quranDbVerseTables[t]);
                ArrayList<ManageAudioAdapter.SurahItem> surahEntries =
                        reciterGroup.surahs;
                for (int s = 0; s < suraNumbers.size(); s++) {
                    if (hasLoadedTable[t][s]) {
                        String surahNumber = suraNumbers.get(s);
                        surahEntries.add(new ManageAudioAdapter.SurahItem(
                                surahNumber,
                                ManageAudio.formatVerseLabel(surahNumber,
                                        suraNames.get(s)),
                                suraTranslations.get(s),
                                activity.getSuraDrawableId(surahNumber),
                                DurationFormat.getSurahSize(quranDbVerseTables[t],
                                        surahNumber)));
                    }
                }
                // The reciter's total size comes from DurationFormat, independent of which suras
                // were marked loaded.
                reciterGroup.size = DurationFormat.getTotalSize(
                        quranDbVerseTables[t]);
                // A reciter is listed when it has at least one loaded sura or a positive total
                // size, so a group can appear with an empty sura list.
                if (!surahEntries.isEmpty() || reciterGroup.size > 0L) {
                    selectedItems.add(reciterGroup);
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (database != null) {
                try {
                    database.close();
                } catch (Exception ignored) {
                }
            }
        }
        // UI state is touched only on the main thread; the background list is copied into the
        // activity's own list instance.
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Skips every update when the activity is closing.
                if (owner.isFinishing()) return;
                owner.selectedItems.clear();
                owner.selectedItems.addAll(selectedItems);
                // If no suras were read, the adapter keeps its previous totalAyahCount.
                if (owner.surahCount > 0) {
                    owner.adapter.totalAyahCount = owner.surahCount;
                }
                // Rows are rebuilt only after both the list and the count are set; loading then
                // ends and the summary is refreshed.
                owner.adapter.rebuildRows();
                owner.setLoading(false);
                ManageAudio.updateSummary(owner);
            }
        });
    }
}
