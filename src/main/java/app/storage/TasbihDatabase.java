package app.storage;

import dramerex.JoinAndToday;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import app.tasbih.TasbihEntry;
import app.ui2.NamesDatabaseHelper;
import app.settings3.AppSettings;
import app.settings3.PrayerSettings;
import app.settings3.LansalorPrefs;

import com.PriteDex.HomeScreen;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class TasbihDatabase extends SQLiteOpenHelper {
   public final Context context;
   /**
    * Holds the cursor of the latest loadEntry query; loadEntry closes it before returning.
    */
   public Cursor cursor;
   public final AppSettings settings;
   /**
    * Shared by loadEntry and selectEntry, each of which opens it on entry and closes it on exit,
    * so it is closed between those calls.
    */
   public static SQLiteDatabase sharedDatabase;
   /**
    * The 29 translation columns that onUpgrade adds and fills and isDatabaseReady requires; the
    * loops over it stop at a fixed 29, matching its length.
    */
   public static final String[] meaningColumns = new String[]{"tasbihbanglaMeaning", "tasbihturkishMeaning", "tasbihfrenchMeaning", "tasbihrussianMeaning", "tasbihurduMeaning", "tasbihfarsiMeaning", "tasbihgermanMeaning", "tasbihitalianMeaning", "tasbihspanishMeaning", "tasbihportugueseMeaning", "tasbihdutchMeaning", "tasbihazerbaijaniMeaning", "tasbihbosnianMeaning", "tasbihuzbekMeaning", "tasbihukrainianMeaning", "tasbihjapaneseMeaning", "tasbihkoreanMeaning", "tasbihthaiMeaning", "tasbihfilipinoMeaning", "tasbihchineseMeaning", "tasbihromanianMeaning", "tasbihpolishMeaning", "tasbihhindiMeaning", "tasbihmalayalamMeaning", "tasbihhausaMeaning", "tasbihswahiliMeaning", "tasbihtamilMeaning", "tasbihteluguMeaning", "tasbihkannadaMeaning"};

   public TasbihDatabase(Context context) {
      // Version 1 is passed to SQLiteOpenHelper; onUpgrade acts only on a move from 1 to 2.
      super(context, "TasbihDB.sqlite", null, 1);
      this.context = context;
      this.settings = AppSettings.getInstance(context);
   }

   /**
    * True for every code other than 1; in getMeaningForLanguage code 1 falls to the default
    * tasbihMeaning column.
    */
   public static boolean isNonDefaultLanguage(int languageType) {
      return languageType != 1;
   }

   /**
    * Copies the asset only when no non-empty file exists at the database path, so a file with data
    * is kept. The version "103" is saved and settings reloaded before the copy itself runs.
    */
   public final void copyDatabase() throws IOException {
      String path = databasePath(this.context);
      File file = new File(path);
      if (file.exists()) {
         if (file.length() > 0L) {
            file.length();
            return;
         }
      }

      InputStream input = this.context.getAssets().open("TasbihDB.sqlite");
      this.settings.getClass();
      AppSettings.saveString("TasbihDBVersion", "103");
      AppSettings.loadSettings();
      // Creates missing parent directories so the copy has a directory to write into.
      File parent = (new File(path)).getParentFile();
      if (parent != null && !parent.exists()) {
         parent.mkdirs();
      }

      // Both streams are closed, also when the copy fails.
      NamesDatabaseHelper.copyStream(new File(path), input);
   }

   /**
    * Copies the file onUpgrade reads translations from; unlike copyDatabase it checks for no
    * existing file, so it copies on every call.
    */
   public final void copyBackupDatabase() throws IOException {
      InputStream input = this.context.getAssets().open("TasbihDB1.sqlite");
      String path = this.context.getDatabasePath("TasbihDB1.sqlite").getPath();
      File parent = new File(path).getParentFile();
      if (parent != null && !parent.exists()) {
         parent.mkdirs();
      }

      NamesDatabaseHelper.copyStream(new File(path), input);
   }

   /**
    * Adds the column as TEXT; a failed ALTER is only logged, so the caller carries on.
    */
   public static void addColumnIfMissing(SQLiteDatabase database, String column) {
      if (hasColumn(database, column)) {
         return;
      }

      try {
         StringBuilder sql = new StringBuilder("ALTER TABLE ");
         sql.append("tblTasbih");
         sql.append(" ADD ");
         sql.append(column);
         sql.append(" TEXT");
         database.execSQL(sql.toString());
      } catch (Exception e) {
         StringBuilder message = new StringBuilder("could not add ");
         message.append(column);
         Log.e("TASBEEHDB", message.toString(), e);
      }

   }

   public static String databasePath(Context context) {
      return context.getDatabasePath("TasbihDB.sqlite").getPath();
   }

   // True when the database file has every meaning column and all built-in rows carry the last translation
   public static boolean isDatabaseReady(HomeScreen screen) {
      File file = screen.getDatabasePath("TasbihDB.sqlite");
      // A missing or empty file counts as not ready without being opened.
      if (file.exists() && file.length() != 0L) {
         SQLiteDatabase database = null;
         Cursor cursor = null;
         boolean ready = false;

         try {
            // Flag 1 is OPEN_READONLY, so the check changes nothing in the file.
            database = SQLiteDatabase.openDatabase(file.getPath(), null, 1);
            String[] columns = meaningColumns;
            // Returns false at the first missing column; the finally block still closes the
            // database.
            for (int index = 0; index < 29; index++) {
               if (!hasColumn(database, columns[index])) {
                  return false;
               }
            }

            // Only built-in rows (userCreated = 0) are counted, and an empty Kannada meaning
            // counts as missing just like NULL, so one such row leaves ready false.
            cursor = database.rawQuery("SELECT COUNT(*) FROM tblTasbih WHERE userCreated = 0 AND (tasbihkannadaMeaning IS NULL OR tasbihkannadaMeaning = '')", null);
            if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) == 0) {
               ready = true;
            }

            return ready;
         } catch (Exception e) {
            Log.e("TASBEEHDB", "schema check failed - will let the migration run", e);
            return false;
         } finally {
            if (cursor != null) {
               cursor.close();
            }

            if (database != null && database.isOpen()) {
               database.close();
            }
         }
      } else {
         return false;
      }
   }

   /**
    * Null is never today; otherwise the trimmed text must equal today in the day, full month name,
    * four-digit year pattern, with either English or device-locale month names.
    */
   public static boolean isToday(String date) {
      if (date == null) {
         return false;
      } else {
         date = date.trim();
         return date.equals(todayEnglish()) || date.equals(todayLocal());
      }
   }

   public static String todayEnglish() {
      return JoinAndToday.today(new SimpleDateFormat("dd-MMMM-yyyy", Locale.ENGLISH));
   }

   public static String todayLocal() {
      return JoinAndToday.today(new SimpleDateFormat("dd-MMMM-yyyy", Locale.getDefault()));
   }

   public static boolean hasColumn(SQLiteDatabase database, String column) {
      Cursor tableInfo = null;

      try {
         // Each table_info row describes one column, with its name at index 1; names are compared
         // ignoring case, as SQLite does for column names.
         tableInfo = database.rawQuery("PRAGMA table_info(tblTasbih)", null);
         while (tableInfo != null && tableInfo.moveToNext()) {
            if (column.equalsIgnoreCase(tableInfo.getString(1))) {
               return true;
            }
         }

         return false;
      } catch (Exception e) {
         StringBuilder message = new StringBuilder("could not read the schema of ");
         message.append("tblTasbih");
         Log.e("TASBEEHDB", message.toString(), e);
         return false;
      } finally {
         if (tableInfo != null) {
            tableInfo.close();
         }
      }
   }

   /**
    * Codes 2 to 32 each pick one translation column; 1 and any other code use tasbihMeaning. A
    * column absent from the cursor, a NULL or a blank value all give empty text, which falls back
    * to tasbihMeaning: code 32 on a row with null Kannada text returns the trimmed tasbihMeaning,
    * or empty text if that is null too. A null cursor gives empty text.
    */
   public static String getMeaningForLanguage(Cursor cursor, int languageType) {
      if (cursor == null) {
         return "";
      } else {
         String column;
         switch(languageType) {
         case 2:
            column = "tasbihmalayMeaning";
            break;
         case 3:
            column = "tasbihIndoMeaning";
            break;
         case 4:
            column = "tasbihbanglaMeaning";
            break;
         case 5:
            column = "tasbihturkishMeaning";
            break;
         case 6:
            column = "tasbihfrenchMeaning";
            break;
         case 7:
            column = "tasbihrussianMeaning";
            break;
         case 8:
            column = "tasbihurduMeaning";
            break;
         case 9:
            column = "tasbihfarsiMeaning";
            break;
         case 10:
            column = "tasbihgermanMeaning";
            break;
         case 11:
            column = "tasbihitalianMeaning";
            break;
         case 12:
            column = "tasbihspanishMeaning";
            break;
         case 13:
            column = "tasbihportugueseMeaning";
            break;
         case 14:
            column = "tasbihdutchMeaning";
            break;
         case 15:
            column = "tasbihazerbaijaniMeaning";
            break;
         case 16:
            column = "tasbihbosnianMeaning";
            break;
         case 17:
            column = "tasbihuzbekMeaning";
            break;
         case 18:
            column = "tasbihukrainianMeaning";
            break;
         case 19:
            column = "tasbihjapaneseMeaning";
            break;
         case 20:
            column = "tasbihkoreanMeaning";
            break;
         case 21:
            column = "tasbihthaiMeaning";
            break;
         case 22:
            column = "tasbihfilipinoMeaning";
            break;
         case 23:
            column = "tasbihchineseMeaning";
            break;
         case 24:
            column = "tasbihromanianMeaning";
            break;
         case 25:
            column = "tasbihpolishMeaning";
            break;
         case 26:
            column = "tasbihhindiMeaning";
            break;
         case 27:
            column = "tasbihmalayalamMeaning";
            break;
         case 28:
            column = "tasbihhausaMeaning";
            break;
         case 29:
            column = "tasbihswahiliMeaning";
            break;
         case 30:
            column = "tasbihtamilMeaning";
            break;
         case 31:
            column = "tasbihteluguMeaning";
            break;
         case 32:
            column = "tasbihkannadaMeaning";
            break;
         default:
            column = "tasbihMeaning";
         }

         int columnIndex = cursor.getColumnIndex(column);
         String meaning;
         if (columnIndex >= 0) {
            String value = cursor.getString(columnIndex);
            if (value != null) {
               meaning = value.trim();
            } else {
               meaning = "";
            }
         } else {
            meaning = "";
         }

         // Fall back to the default meaning when the translation is missing
         if (meaning.isEmpty()) {
            int fallbackIndex = cursor.getColumnIndex("tasbihMeaning");
            if (fallbackIndex >= 0) {
               String fallback = cursor.getString(fallbackIndex);
               if (fallback != null) {
                  return fallback.trim();
               }
            }

            return "";
         } else {
            return meaning;
         }
      }
   }

   /**
    * Copies the first row found into a TasbihEntry with the meaning in
    * PrayerSettings.languageType, stores its title id under "tasbeehid" and returns it; with no
    * row it returns null and stores nothing.
    */
   public final TasbihEntry loadEntry(PrayerSettings prayerSettings) {
      ArrayList<TasbihEntry> entries = new ArrayList<>();
      // Flag 0 is OPEN_READWRITE; the connection is closed below before any return.
      sharedDatabase = SQLiteDatabase.openDatabase(databasePath(this.context), null, 0);
      String lansalorId = PrayerSettings.lansalorId;
      // Without a stored choice a random entry is picked
      String sql = lansalorId != null && lansalorId.length() != 0
            ? "SELECT * from tblTasbih where tasbihTitleId = 0" + PrayerSettings.lansalorId
            : "SELECT * from tblTasbih ORDER BY RANDOM() LIMIT 1";

      Cursor result = sharedDatabase.rawQuery(sql, null);
      this.cursor = result;
      // Every returned row is collected, but only the first is stored and returned.
      if (result != null && result.getCount() > 0) {
         this.cursor.moveToFirst();

         do {
            TasbihEntry entry = new TasbihEntry();
            entry.titleId = this.cursor.getString(this.cursor.getColumnIndex("tasbihTitleId"));
            entry.word = this.cursor.getString(this.cursor.getColumnIndex("tasbihWord"));
            entry.meaning = getMeaningForLanguage(this.cursor, PrayerSettings.languageType);
            entry.userCreated = this.cursor.getString(this.cursor.getColumnIndex("userCreated"));
            entry.isSelected = this.cursor.getString(this.cursor.getColumnIndex("isSelected"));
            entry.arabicText = this.cursor.getString(this.cursor.getColumnIndex("arabicText"));
            entries.add(entry);
         } while (this.cursor.moveToNext());
      }

      // Cursor and database are closed before the result is checked, so nothing stays open on the
      // null return.
      Cursor openCursor = this.cursor;
      if (openCursor != null) {
         openCursor.close();
      }

      sharedDatabase.close();

      if (entries.isEmpty()) {
         return null;
      }

      String titleId = entries.get(0).titleId;
      prayerSettings.getClass();
      PrayerSettings.putString("tasbeehid", titleId);
      return entries.get(0);
   }

   /**
    * Creates nothing: the schema comes from the bundled file that copyDatabase places at this same
    * path.
    */
   @Override
   public final void onCreate(SQLiteDatabase database) {
   }

   /**
    * Moves only from version 1 to 2: adds any missing translation columns to the main file, then
    * copies every translation from TasbihDB1.sqlite, matched by tasbihTitleId, in one transaction,
    * on its own connections that are closed in every case. Only after a committed migration is the
    * backup deleted and "104" saved; on failure the backup is kept and the version is not saved.
    */
   @Override
   public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      if (oldVersion == 1 && newVersion == 2) {
         Context context = this.context;
         File file = context.getDatabasePath("TasbihDB.sqlite");
         if (file.exists() && file.length() != 0L) {
            Cursor meanings = null;
            SQLiteDatabase target = null;
            SQLiteDatabase backup = null;
            boolean migrated = false;

            try {
               // Flag 16 is CREATE_IF_NECESSARY, which opens read-write; the backup below opens
               // read-only with flag 1.
               target = SQLiteDatabase.openDatabase(file.getPath(), null, 16);
               String[] columns = meaningColumns;
               for (int index = 0; index < 29; index++) {
                  addColumnIfMissing(target, columns[index]);
               }

               backup = SQLiteDatabase.openDatabase(context.getDatabasePath("TasbihDB1.sqlite").getPath(), null, 1);
               // Title id comes as column 0, then the 29 meaning columns in meaningColumns order,
               // the same order the UPDATE uses for its placeholders.
               meanings = backup.rawQuery("select tasbihTitleId," + TextUtils.join(",", columns) + " from tblTasbih", null);
               target.beginTransaction();
               try {
                  // Joining with " = ?," yields "tasbihbanglaMeaning = ?,tasbihturkishMeaning = ?,
                  // ... ,tasbihkannadaMeaning" and the literal adds the final " = ?".
                  SQLiteStatement statement = target.compileStatement("UPDATE tblTasbih SET " + TextUtils.join(" = ?,", columns) + " = ? WHERE tasbihTitleId = ?");

                  // Meaning columns are bound to 1..29, the title id to 30
                  while (meanings != null && meanings.moveToNext()) {
                     int index = 0;
                     while (index < 29) {
                        // Incrementing first makes cursor column and bind position the same number
                        // and skips the id in column 0: index 1 reads the Bangla text and binds
                        // the first placeholder.
                        index++;
                        String value = meanings.getString(index);
                        // bindString rejects null, so missing translations are stored as empty
                        // text.
                        if (value == null) {
                           value = "";
                        }

                        statement.bindString(index, value);
                     }

                     // A title id with no matching row in the main table updates nothing.
                     statement.bindString(30, meanings.getString(0));
                     statement.execute();
                  }

                  // Reached only when every row updated; an exception skips it and endTransaction
                  // rolls all updates back, while columns added above stay, being outside the
                  // transaction.
                  target.setTransactionSuccessful();
                  migrated = true;
               } finally {
                  target.endTransaction();
               }
            } catch (Exception e) {
               Log.e("TASBEEHDB", "lansalor language migration failed - will retry next launch", e);
            } finally {
               if (meanings != null) {
                  meanings.close();
               }

               if (backup != null && backup.isOpen()) {
                  backup.close();
               }

               if (target != null && target.isOpen()) {
                  target.close();
               }
            }

            if (migrated) {
               context.deleteDatabase("TasbihDB1.sqlite");
               this.settings.getClass();
               AppSettings.saveString("TasbihDBVersion", "104");
               AppSettings.loadSettings();
            }
         } else {
            Log.e("TASBEEHDB", "no lansalor database to migrate yet");
         }
      }

   }

   /**
    * Clears isSelected on every row and sets it on the row matching titleId in one transaction, so
    * an error between the two rolls back both and keeps the old selection. The id is then stored
    * as LansalorPrefs.selectedTasbihId and under "tasbihid", even when no row matched.
    */
   public final void selectEntry(TasbihEntry entry) {
      Context context = this.context;
      // Flag 0 opens read-write, and the connection is kept in sharedDatabase for the statements
      // below.
      SQLiteDatabase database = sharedDatabase = SQLiteDatabase.openDatabase(databasePath(context), null, 0);

      try {
         database.beginTransaction();
         try {
            sharedDatabase.execSQL("UPDATE tblTasbih SET isSelected = 0");
            sharedDatabase.execSQL("UPDATE tblTasbih SET isSelected = 1 WHERE tasbihTitleId = ?", new Object[]{entry.titleId});
            sharedDatabase.setTransactionSuccessful();
         } finally {
            sharedDatabase.endTransaction();
         }
      } finally {
         // The connection is closed whether or not the transaction committed.
         SQLiteDatabase openDatabase = sharedDatabase;
         if (openDatabase != null && openDatabase.isOpen()) {
            sharedDatabase.close();
         }
      }

      LansalorPrefs prefs = LansalorPrefs.getInstance(context);
      String selectedId = LansalorPrefs.selectedTasbihId = entry.titleId;
      prefs.getClass();
      LansalorPrefs.setString("tasbihid", selectedId);
   }
}
