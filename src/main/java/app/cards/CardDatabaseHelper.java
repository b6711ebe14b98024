/*
 * Keeps a copy of the database bundled in the APK assets in the app's database folder, and
 * recopies it when the stored asset version is behind. On a version 1 to 2 upgrade it adds six
 * language text columns to every card table and fills them. The constructor runs
 * ensureStagingCopy, which calls copyAssetDatabase. onUpgrade opens its own handle in the static
 * migrationDb, calls addColumnIfMissing for each table and language, then calls migrateTable for
 * each table, and clears migrationDb when done. migrateTable reads migrationDb, so it only works
 * while onUpgrade holds that handle open; the cursor and statement fields are its working state.
 */
package app.cards;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import app.settings3.AppSettings;

/** Stages the greeting-card database bundled in the assets into app storage and
 *  adds and fills the card-language columns of older databases on upgrade. */
public final class CardDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Name of the database the helper opens; the staged asset copy sits beside it in the same
     * folder under ASSET_DATABASE_NAME.
     */
    private static final String DATABASE_NAME = "IslamicGreetingCardDB.sqlite";
    /** The database file bundled in the APK assets. */
    private static final String ASSET_DATABASE_NAME = "IslamicGreetingCardDB1.sqlite";
    /**
     * Version passed to SQLiteOpenHelper; onUpgrade only does work when the move is from 1 to 2.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Each table listed here gets all LANGUAGES columns and is migrated in this order.
     */
    public static final String[] CARD_TABLES = {
            "tbl_allahSwt", "tbl_dawah", "tbl_dua", "tbl_eid", "tbl_hadith",
            "tbl_prophet", "tbl_quran", "tbl_ramadan"
    };
    /**
     * Column names added to each table; the same strings are the keys of migrateTable's text row
     * maps.
     */
    public static final String[] LANGUAGES = {
            "banglaText", "turkishText", "frenchText", "russianText", "urduText", "farsiText"
    };

    /** The staged copy is redone while the stored asset version is below this. */
    private static final String ASSET_VERSION_KEY = "asset_version";
    /**
     * A fresh install reads the default 0, which is below this, so the first construction always
     * copies; raising it forces one more copy.
     */
    private static final int ASSET_VERSION = 36;

    /** The database opened while a migration runs. */
    public static SQLiteDatabase migrationDb;

    /**
     * Compiled UPDATE for the table being migrated; it is reassigned for every table.
     */
    public SQLiteStatement update;
    /**
     * Card numbers read from migrationDb; closed and set to null before the update step.
     */
    public Cursor cardNumbers;
    /**
     * Language texts read from the database handed to migrateTable; closed and nulled like
     * cardNumbers.
     */
    public Cursor texts;
    public final Context context;
    public final AppSettings store;

    public CardDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        this.store = AppSettings.getInstance(context);
        // A failed copy is logged, not thrown, so the helper is still built; copyAssetDatabase has
        // already deleted the partial file.
        try {
            ensureStagingCopy();
        } catch (IOException e) {
            Log.e("zalneVex", "staging database copy failed", e);
        }
    }

    /** Copies the bundled database next to {@code DATABASE_NAME} when the copy is
     *  missing, empty or older than {@link #ASSET_VERSION}. */
    public final void ensureStagingCopy() throws IOException {
        // The staged file lives in the directory that holds DATABASE_NAME.
        File staged = new File(
                context.getDatabasePath(DATABASE_NAME).getParentFile(), ASSET_DATABASE_NAME);
        SharedPreferences prefs = context.getSharedPreferences("cards_db_asset", Context.MODE_PRIVATE);
        // Example: stored 35 against 36 marks the copy stale, so even a present, non-empty file is
        // replaced; stored 36 keeps it.
        boolean stale = prefs.getInt(ASSET_VERSION_KEY, 0) < ASSET_VERSION;
        if (staged.exists() && staged.length() > 0 && !stale) return;
        copyAssetDatabase(staged);
        // Recorded only after the copy returns normally; a thrown IOException skips this, so the
        // next construction tries again.
        prefs.edit().putInt(ASSET_VERSION_KEY, ASSET_VERSION).apply();
        staged.length();
    }

    /** Copies {@link #ASSET_DATABASE_NAME} over to {@code destination}
     *  blockingly; a failed copy is deleted. */
    public final void copyAssetDatabase(File destination) throws IOException {
        File parent = destination.getParentFile();
        // A missing parent that mkdirs can't create aborts before any asset is opened.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("could not create " + parent);
        }
        InputStream input = null;
        OutputStream output = null;
        try {
            input = context.getAssets().open(ASSET_DATABASE_NAME);
            output = new FileOutputStream(destination);
            // Copies in 8 KiB chunks until read signals end of stream with -1.
            byte[] buffer = new byte[8 * 1024];
            int read;
            while ((read = input.read(buffer)) > 0) {
                output.write(buffer, 0, read);
            }
            output.flush();
        } catch (Throwable e) {
            closeStream(output);
            closeStream(input);
            // Don't leave a partial copy behind.
            destination.delete();
            throw e;
        }
        // The success path closes output before input, in the same order as the failure path.
        closeStream(output);
        closeStream(input);
    }

    /**
     * Creates no tables, so a database made fresh by the helper stays empty.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the 1 -> 2 upgrade migrates anything.
        if (oldVersion != 1 || newVersion != 2) return;

        // Resolves to the same path that getDatabasePath(DATABASE_NAME) gives.
        File dbFile = new File(
                context.getDatabasePath(DATABASE_NAME).getParentFile(), DATABASE_NAME);
        // A missing or zero-length file has nothing to migrate.
        if (!dbFile.exists() || dbFile.length() == 0) return;

        // Opened as a separate handle and kept in the static field because migrateTable reads
        // migrationDb rather than taking it as a parameter.
        migrationDb = SQLiteDatabase.openDatabase(dbFile.getPath(), null,
                SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        boolean addedLanguage = false;
        Cursor columns = null;
        try {
            // tbl_ramadan is the only table probed; column 1 of each table_info row holds a column
            // name, compared without case.
            columns = migrationDb.rawQuery("PRAGMA table_info(tbl_ramadan)", null);
            while (columns.moveToNext()) {
                if ("farsiText".equalsIgnoreCase(columns.getString(1))) {
                    addedLanguage = true;
                    break;
                }
            }
        } catch (Exception e) {
            // An unreadable schema is migrated like one without the column.
        } finally {
            closeQuietly(columns);
        }
        // Databases that already have the farsiText column need no migration.
        if (addedLanguage) {
            // closeStream accepts the database because SQLiteDatabase is Closeable; clearing the
            // static field stops later use of a closed handle.
            closeStream(migrationDb);
            migrationDb = null;
            return;
        }
        boolean migrated = true;
        try {
            // All columns are added before any table is copied, so every column the UPDATE names
            // exists.
            for (String table : CARD_TABLES) {
                for (String language : LANGUAGES) {
                    addColumnIfMissing(migrationDb, table, language);
                }
            }
            for (String table : CARD_TABLES) {
                migrateTable(db, table);
            }
        } catch (Exception e) {
            // A failure leaves CardDBVersion unsaved, so the migration can run again later.
            Log.e("zalneVex", "card language migration failed - will retry next launch", e);
            migrated = false;
        } finally {
            closeStream(migrationDb);
            migrationDb = null;
        }
        // Only a completed migration is recorded.
        if (migrated) {
            AppSettings.saveString("CardDBVersion", "101");
            AppSettings.loadSettings();
        }
    }

    /** Copies the six language columns of one card table from {@code stagingDb}
     *  into the migration database, matching rows on {@code Card No.}. */
    public final void migrateTable(SQLiteDatabase stagingDb, String table) {
        // Both lists are filled in ascending Card No. order so that rows can be paired by index
        // below.
        ArrayList<HashMap<String, String>> cardRows = new ArrayList<>();
        ArrayList<HashMap<String, String>> textRows = new ArrayList<>();

        cardNumbers = migrationDb.rawQuery(
                "select `Card No.` from " + table + " order by `Card No.` ASC", null);
        if (table.equals("tbl_allahSwt")) {
            // this table's Bangla column is capitalised.
            texts = stagingDb.rawQuery(
                    "select `Card No.`,BanglaText,turkishText,frenchText,russianText,"
                            + "urduText,farsiText from " + table + " order by `Card No.` ASC", null);
        } else {
            texts = stagingDb.rawQuery(
                    "select `Card No.`,banglaText,turkishText,frenchText,russianText,"
                            + "urduText,farsiText from " + table + " order by `Card No.` ASC", null);
        }
        // The getCount check skips moveToFirst on an empty result; a table with no rows leaves its
        // list empty.
        if (cardNumbers != null && cardNumbers.getCount() > 0) {
            cardNumbers.moveToFirst();
            do {
                HashMap<String, String> row = new HashMap<>();
                row.put("CardNo", cardNumbers.getString(0));
                cardRows.add(row);
            } while (cardNumbers.moveToNext());
        }
        if (texts != null && texts.getCount() > 0) {
            texts.moveToFirst();
            do {
                HashMap<String, String> row = new HashMap<>();
                row.put("CardNo", texts.getString(0));
                if (table.equals("tbl_allahSwt")) {
                    // Reads the capitalised column of tbl_allahSwt but stores it under the
                    // lower-case key that the binding step uses.
                    ProviderInitializer.putColumn(texts, "BanglaText", row, "banglaText");
                } else {
                    ProviderInitializer.putColumn(texts, "banglaText", row, "banglaText");
                }
                ProviderInitializer.putColumn(texts, "turkishText", row, "turkishText");
                ProviderInitializer.putColumn(texts, "frenchText", row, "frenchText");
                ProviderInitializer.putColumn(texts, "russianText", row, "russianText");
                ProviderInitializer.putColumn(texts, "urduText", row, "urduText");
                ProviderInitializer.putColumn(texts, "farsiText", row, "farsiText");
                textRows.add(row);
            } while (texts.moveToNext());
        }
        // Both cursors are released before the write transaction starts.
        closeQuietly(cardNumbers);
        cardNumbers = null;
        closeQuietly(texts);
        texts = null;

        // One transaction per table: all of that table's updates commit together or none do.
        migrationDb.beginTransaction();
        try {
            String sql = "UPDATE " + table + " SET " +
                    "banglaText = ?," +
                    "turkishText = ?," +
                    "frenchText = ?," +
                    "russianText = ?," +
                    "urduText = ?," +
                    "farsiText = ? " +
                    "where `Card No.` = ?";
            update = migrationDb.compileStatement(sql);
            // Pairs rows by position up to the shorter list; with 10 card numbers and 8 text rows,
            // at most the first 8 are updated.
            int rows = Math.min(cardRows.size(), textRows.size());
            for (int i = 0; i < rows; ++i) {
                Object cardNo = cardRows.get(i).get("CardNo");
                String cardNoString = cardNo == null ? null : cardNo.toString();
                if (cardNoString != null) {
                    Object textCardNo = textRows.get(i).get("CardNo");
                    String textCardNoString = textCardNo == null ? null : textCardNo.toString();
                    // The UPDATE runs only when both sides at index i carry the same card number;
                    // a mismatch skips just that index.
                    if (cardNoString.equals(textCardNoString)) {
                        bindValue(update, 1, textRows.get(i).get("banglaText"));
                        bindValue(update, 2, textRows.get(i).get("turkishText"));
                        bindValue(update, 3, textRows.get(i).get("frenchText"));
                        bindValue(update, 4, textRows.get(i).get("russianText"));
                        bindValue(update, 5, textRows.get(i).get("urduText"));
                        bindValue(update, 6, textRows.get(i).get("farsiText"));
                        // Parameter 7 is the WHERE key.
                        bindValue(update, 7, cardNoString);
                        update.execute();
                    }
                }
            }
            // Without this call, endTransaction in the finally block rolls back, and that is what
            // happens when any update throws.
            migrationDb.setTransactionSuccessful();
        } finally {
            migrationDb.endTransaction();
        }
    }

    /** Binds the value as a string, or as NULL when it is absent. */
    public static void bindValue(SQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            // Values that aren't strings are stored as their toString text.
            statement.bindString(index, value.toString());
        }
    }

    /**
     * Adds column as TEXT unless table_info already lists it, compared without case; if the schema
     * query fails it logs and returns without altering, while a failing ALTER propagates to the
     * caller.
     */
    public static void addColumnIfMissing(SQLiteDatabase db, String table, String column) {
        Cursor cursor = null;
        boolean exists = false;
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            while (cursor.moveToNext()) {
                if (column.equalsIgnoreCase(cursor.getString(1))) {
                    exists = true;
                    break;
                }
            }
        } catch (Exception e) {
            Log.e("zalneVex", "could not read the schema of " + table, e);
            return;
        } finally {
            closeQuietly(cursor);
        }
        if (!exists) {
            db.execSQL("ALTER TABLE " + table + " ADD " + column + " TEXT;");
        }
    }

    public static void closeQuietly(Cursor cursor) {
        // Accepts null and skips cursors already closed, so it can run in a finally block after
        // partial setup.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public static void closeStream(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
