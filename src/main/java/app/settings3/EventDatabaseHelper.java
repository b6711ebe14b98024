/*
 * Gives read access to a prebuilt events database that ships in the app's assets. prepareDatabase
 * copies the asset over the local events.db when no readable copy exists or the recorded asset
 * version is below 29, writing to a temp file and checking it before the rename. openDatabase then
 * opens the local file read-only into the database field, which getEvents queries, picking a title
 * column from the app's language code. Callers need prepareDatabase, then openDatabase, before
 * getEvents; close releases both the opened handle and the helper's own.
 */
package app.settings3;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

public final class EventDatabaseHelper extends SQLiteOpenHelper {
    
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "events.db";
    

    // Events table name
    private static final String TABLE_EVENTS = "Event";
    
    
    // Events table column names
    private static final String KEY_ID = "id";
    private static final String KEY_MONTH = "month";
    private static final String KEY_DAY = "day";
    private static final String KEY_TITLE = "title";
   
    
    private static final String KEY_LINK= "link";
    private static final String KEY_ISMAIN = "ismain";


    /**
     * Null until openDatabase succeeds; getEvents reads through it and close closes it.
     */
    public SQLiteDatabase database = null;

    
    public final Context thecontext;
    
    public EventDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        
      
        thecontext = context;
    }   

    // Called when the database is created (ONLY the first time)
    @Override
    public final void onCreate(SQLiteDatabase db) {
 
    }

    // Called when the database needs to be upgraded
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    
    }
    
 /**
  * Opens the local events.db read-only, bypassing the helper's versioning. Any failure is
  * swallowed and leaves database unchanged, which is null on first use.
  */
 public final void openDatabase() {
           
     try{
         database = SQLiteDatabase.openDatabase(thecontext.getDatabasePath(DATABASE_NAME).getAbsolutePath(), null,
                     SQLiteDatabase.OPEN_READONLY);
     }
     catch(Exception e)
        {
         
        }
     
       }
    

 /**
  * Closes the handle from openDatabase first, then any database the helper itself opened, such as
  * the one from getReadableDatabase in prepareDatabase.
  */
 @Override
 public final synchronized void close() {

     if(database != null)
         database.close();

     super.close();
 }



 /**
  * Returns every Event row ordered by month then day, one RecordInfo per row. On any error,
  * including a null database when openDatabase failed or was not called, the error is logged and
  * the rows gathered so far are returned, which is an empty list if the query itself failed.
  */
 public final ArrayList<RecordInfo> getEvents() {
         
     ArrayList<RecordInfo> eventsList = new ArrayList<RecordInfo>();


        String selectQuery = "SELECT * FROM " + TABLE_EVENTS +" ORDER BY " + KEY_MONTH + " ASC, " + KEY_DAY + " ASC";
        
        Cursor cursor = null;
        
        try {
      
            cursor = database.rawQuery(selectQuery, null);
            
            final String titleCol = getTitleColumnForLocale();
            if (cursor.moveToFirst()) {
                
                do {
                 
                	 int id = cursor.getInt(cursor.getColumnIndex(KEY_ID));
                	 int day = cursor.getInt(cursor.getColumnIndex(KEY_DAY));
                	 int month = cursor.getInt(cursor.getColumnIndex(KEY_MONTH));
                	 String title = cursor.getString(cursor.getColumnIndex(titleCol));
                	 String link = cursor.getString(cursor.getColumnIndex(KEY_LINK));
                	 int ismain = cursor.getInt(cursor.getColumnIndex(KEY_ISMAIN));
                	 
                	 			// Day and month are stored as decimal strings; for example day 7
                	 			// and month 12 become "7" and "12".
                	 			String strDay = String.valueOf(day);
                	            String strMonth = String.valueOf(month);

             		 
             		 RecordInfo theRecord = new RecordInfo();
             	  	 // RecordInfo's fields: index the id, name the title, text the day, url the
             	  	 // month, label the link and count the main flag.
             	  	 theRecord.index = id;
             	   	 theRecord.name = title;
             	   	 theRecord.text = strDay;
             		 theRecord.url = strMonth;
             		 theRecord.label = link;
             		 theRecord.count = ismain;
             		
                     
             	   	eventsList.add(theRecord);
             		
                } while (cursor.moveToNext());
                
                 
            }
            
        } catch (Exception e) {
            

                    Log.e("Database Error",
                            "Error while trying to get users from database",
                            e);
            
        } finally {
           
            // The cursor is closed on every path; it stays null when rawQuery itself threw.
            if (cursor != null)
                cursor.close();
        }
        


        return eventsList;
    }


 /**
  * Maps the app's language code, not the device locale, to a per-language title column. Example:
  * code "pt" gives "title_portuguese"; a code with no match, such as "sv", falls back to the
  * English "title" column.
  */
 public final String getTitleColumnForLocale() {
     String lang = PrayerSettings.getInstance(thecontext).getLanguageCode();

     System.out.println("SYSTE< :PCC  ".concat(lang));
     System.out.println("SYSTE< :PCC  " + Locale.getDefault());

     Locale loc2 = new Locale(lang);
     if (loc2.getLanguage().equals("en")) return KEY_TITLE;
     if (loc2.getLanguage().equals("ar")) return "title_arabic";
     if (loc2.getLanguage().equals("bn")) return "title_bengali";
     if (loc2.getLanguage().equals("fa")) return "title_farsi";
     if (loc2.getLanguage().equals("fr")) return "title_french";
     // Both the older and the newer ISO code for Indonesian are checked, since Locale may report
     // either one depending on the runtime.
     if (loc2.getLanguage().equals("in") || loc2.getLanguage().equals("id")) return "title_indo";
     if (loc2.getLanguage().equals("ms")) return "title_mela";
     if (loc2.getLanguage().equals("ru")) return "title_russian";
     if (loc2.getLanguage().equals("tr")) return "title_turkey";
     if (loc2.getLanguage().equals("ur")) return "title_urdu";

     if (loc2.getLanguage().equals("de")) return "title_german";
     if (loc2.getLanguage().equals("it")) return "title_italian";
     if (loc2.getLanguage().equals("es")) return "title_spanish";
     if (loc2.getLanguage().equals("pt")) return "title_portuguese";
     if (loc2.getLanguage().equals("nl")) return "title_dutch";
     if (loc2.getLanguage().equals("az")) return "title_azerbaijani";
     if (loc2.getLanguage().equals("bs")) return "title_bosnian";
     if (loc2.getLanguage().equals("ro")) return "title_romanian";
     if (loc2.getLanguage().equals("pl")) return "title_polish";
     if (loc2.getLanguage().equals("hi")) return "title_hindi";
     if (loc2.getLanguage().equals("ml")) return "title_malayalam";
     if (loc2.getLanguage().equals("ha")) return "title_hausa";
     if (loc2.getLanguage().equals("sw")) return "title_swahili";
     if (loc2.getLanguage().equals("ta")) return "title_tamil";
     if (loc2.getLanguage().equals("te")) return "title_telugu";
     if (loc2.getLanguage().equals("kn")) return "title_kannada";
     if (loc2.getLanguage().equals("uz")) return "title_uzbek";

     if (loc2.getLanguage().equals("uk")) return "title_ukrainian";
     if (loc2.getLanguage().equals("ja")) return "title_japanese";
     if (loc2.getLanguage().equals("ko")) return "title_korean";
     if (loc2.getLanguage().equals("th")) return "title_thai";
     if (loc2.getLanguage().equals("fil")) return "title_filipino";
     if (loc2.getLanguage().equals("zh")) return "title_chinese";
     return KEY_TITLE;
 }

    /**
     * Closes c if it is not null and ignores any exception, so cleanup in a finally block cannot
     * replace an exception that is already in flight.
     */
    public static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }

    /** Open assets/events.db, write to a temp file, verify, then publish. */
    public final void copyDatabaseFromAssets() throws IOException {
        final Context context = thecontext;
        // getDatabasePath gives the same location that openDatabase and prepareDatabase use.
        final File dbFile = context.getDatabasePath(DATABASE_NAME);
        File parent = dbFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // The copy goes to events.db.tmp beside the live file, so a partial write never replaces
        // the working database.
        final File tmp = new File(parent, DATABASE_NAME + ".tmp");
        InputStream myInput = null;
        OutputStream myOutput = null;
        try{
            myInput = context.getAssets().open(DATABASE_NAME);
            myOutput = new FileOutputStream(tmp);
            byte[] buffer = new byte[8192];
            int length;
            // Copies in 8 KiB chunks; the loop ends when read returns -1 at end of stream.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        } finally {
            closeQuietly(myOutput);
            closeQuietly(myInput);
        }
        boolean dbOk = false;
        // A missing or zero-length temp file skips the check and is rejected below.
        if (tmp.exists() && tmp.length() != 0) {
            SQLiteDatabase t = null;
            Cursor c = null;
            try {
                t = SQLiteDatabase.openDatabase(tmp.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
                // The copy counts as usable only if it opens and its Event table has at least one
                // row, so an empty table is rejected too.
                c = t.rawQuery("SELECT 1 FROM " + TABLE_EVENTS + " LIMIT 1", null);
                dbOk = c != null && c.moveToFirst();
            } catch (Exception e) {
                dbOk = false;
            } finally {
                if (c != null) {
                    try {
                        c.close();
                    } catch (Exception ignored) {
                        // A failure while closing the cursor also rejects the copy.
                        dbOk = false;
                    }
                }
                if (t != null) {
                    try {
                        t.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        if (!dbOk) {
            tmp.delete();
            throw new IOException("copied events.db is not usable");
        }
        // Replaces events.db by renaming the verified temp file over it, so the live file is
        // either the old one or the new one. The temp file is removed if the rename fails.
        if (!tmp.renameTo(dbFile)) {
            tmp.delete();
            throw new IOException("could not replace events.db");
        }
    }

    /**
     * Makes sure a current copy of the asset database exists locally. Example: on first run the
     * stored asset_version defaults to 1, which is below 29, so the asset is copied; once 29 is
     * stored and events.db opens, the method returns at once. Every error is swallowed.
     */
    public final void  prepareDatabase() {
        final Context context = thecontext;
        try {
            SharedPreferences prefs = context.getSharedPreferences("events_db_asset", Context.MODE_PRIVATE);
            int intLastAssetCopiedVerion = prefs.getInt("asset_version", 1);
            boolean copyAssetsDatabase = intLastAssetCopiedVerion < 29;
            SQLiteDatabase checkDB = null;
            try {
                String myPath = context.getDatabasePath(DATABASE_NAME).getAbsolutePath();
                checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
                // The probe handle is closed straight away; a non-null checkDB only means the file
                // could be opened.
                if (checkDB != null) {
                    checkDB.close();
                }
            } catch (Exception e) {
                Log.e("DatabaseHelper", "Database doesn't exist yet.");
            }
            boolean databaseExist = (checkDB != null);
            if (databaseExist && !copyAssetsDatabase) {
                return;
            }
            // With no local file, the helper first creates one through getReadableDatabase and
            // closes it, and the copy then replaces it.
            if (!databaseExist) {
                this.getReadableDatabase();
                this.close();
            }
            try {
                copyDatabaseFromAssets();
                // The version is saved only after a successful copy, so a failed copy is tried
                // again on the next call.
                prefs.edit().putInt("asset_version", 29).apply();
            } catch (IOException e) {
            }
        } catch (Exception e) {
        }
    }



}
