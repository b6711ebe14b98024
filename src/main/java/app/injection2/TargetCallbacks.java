/*
 * Writes the tracker part of a backup. It reads prayer, fast, qada and Ramadan-deed rows from the
 * tracker SQLite database, plus the saved fast plans, turns each group into a JSON array, and then
 * writes each array to its own file under the writer's backupPath. Each section is read in its own
 * try block, so a failing read is only logged; that array stays empty or holds the rows added
 * before the failure, and the other sections are still exported. Before any of this, a probe query
 * marks the writer aborted when the database exists but cannot be read. All reading finishes
 * before any file is written.
 */
package app.injection2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.analytics.RamadanDeeds;
import app.analytics.TrackerDatabase;
import app.backup.BackupWriter;
import app.ramadan.listeners.TrackerStore;
import com.utils.tracker.FastPlanStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The backup's tracker section: run() casts target to BackupWriter.
 */
public final class TargetCallbacks implements BackupWriter.SectionAction {
   /**
    * Holds the BackupWriter passed in. It is typed Object and cast in run, so a target of any
    * other type fails there with a ClassCastException.
    */
   public final Object target;

   public TargetCallbacks(Object target) {
      this.target = target;
   }

   @Override
   public void run() throws FileNotFoundException {
      BackupWriter writer = (BackupWriter)this.target;
      // The writer supplies three things used below: the context for database access, the aborted
      // flag, and backupPath for the output files.
      Context context = writer.context;
      // Probe the tracker database; an unreadable database marks the backup as aborted.
      if (TrackerDatabase.isDatabaseCreated(context)) {
         Cursor probe = null;

         try {
            // The probe only checks that both tables can be queried, and its counts are never
            // read. An unreadable database sets aborted, but run still goes on with the export.
            // When the database was never created, the probe is skipped and aborted is left as it
            // was.
            probe = TrackerDatabase.getInstance(context).getReadableDatabase().rawQuery("SELECT (SELECT count(*) FROM prayer_log), (SELECT count(*) FROM fast_log)", (String[])null);
            probe.moveToFirst();
         } catch (Exception e) {
            Log.e("BackupWriter", "tracker database unreadable", e);
            writer.aborted = true;
         } finally {
            if (probe != null) {
               probe.close();
            }

         }
      }

      // These names must stay in the same order as the sections array built after the reads, since
      // the write loop pairs them by index; for example, index 1 gives FastLog.json and writes the
      // fasts array.
      String[] names = new String[]{"PrayerLog", "FastLog", "TrackerQada", "RamadanDeeds", "FastPlan"};
      JSONArray prayers = new JSONArray();

      try {
         // Each section calls readableDb again. A null database leaves that section as an empty
         // array, and "[]" is still written for it.
         SQLiteDatabase database = TrackerStore.readableDb(context);
         if (database != null) {
            Cursor cursor = null;

            try {
               cursor = database.rawQuery("SELECT day, fajr, dhuhr, asr, maghrib, isha, qiyam, updated FROM prayer_log ORDER BY day", (String[])null);

               while (cursor.moveToNext()) {
                  JSONObject row = new JSONObject();
                  row.put("day", cursor.getString(0));
                  JSONArray states = new JSONArray();
                  boolean anyMarked = false;
                  int column = 0;

                  // Column 0 is day, so incrementing before the read covers columns 1 to 6: the
                  // first pass reads fajr (column 1) and the last reads qiyam (column 6). Column
                  // 7, updated, is read separately.
                  while (column < 6) {
                     ++column;
                     states.put(cursor.getInt(column));
                     if (cursor.getInt(column) != 0) {
                        anyMarked = true;
                     }
                  }

                  // Days without any recorded prayer are skipped.
                  if (anyMarked) {
                     // The "s" array keeps the query's column order; for example, a day with only
                     // fajr set to 1 is stored as [1,0,0,0,0,0].
                     row.put("s", states);
                     row.put("u", cursor.getLong(7));
                     prayers.put(row);
                  }
               }
            } finally {
               if (cursor != null) {
                  cursor.close();
               }
            }
         }
      } catch (Throwable e) {
         Log.e("TrackerStore", "exportPrayers failed", e);
      }

      JSONArray fasts = new JSONArray();

      try {
         SQLiteDatabase database = TrackerStore.readableDb(context);
         if (database != null) {
            Cursor cursor = null;

            try {
               cursor = database.rawQuery("SELECT day, status, reason, kind, updated FROM fast_log ORDER BY day", (String[])null);

               while (cursor.moveToNext()) {
                  JSONObject row = new JSONObject();
                  row.put("day", cursor.getString(0));
                  row.put("status", cursor.getInt(1));
                  row.put("reason", cursor.getInt(2));
                  row.put("kind", cursor.getInt(3));
                  row.put("u", cursor.getLong(4));
                  fasts.put(row);
               }
            } finally {
               if (cursor != null) {
                  cursor.close();
               }
            }
         }
      } catch (Throwable e) {
         Log.e("TrackerStore", "exportFasts failed", e);
      }

      JSONArray qada = new JSONArray();

      try {
         SQLiteDatabase database = TrackerStore.readableDb(context);
         if (database != null) {
            Cursor cursor = null;

            try {
               // This query has no ORDER BY, so the order of qada rows in the file is whatever
               // order SQLite returns.
               cursor = database.rawQuery("SELECT kind, base, made_up FROM qada", (String[])null);

               while (cursor.moveToNext()) {
                  JSONObject row = new JSONObject();
                  row.put("kind", cursor.getString(0));
                  row.put("base", cursor.getInt(1));
                  row.put("made_up", cursor.getInt(2));
                  qada.put(row);
               }
            } finally {
               if (cursor != null) {
                  cursor.close();
               }
            }
         }
      } catch (Throwable e) {
         Log.e("TrackerStore", "exportQada failed", e);
      }

      JSONArray deeds = new JSONArray();

      try {
         SQLiteDatabase database = TrackerStore.readableDb(context);
         // The ramadan_deeds table is checked first; when it is absent, the section is written as
         // an empty array instead of failing.
         if (database != null && RamadanDeeds.tableExists(database)) {
            Cursor cursor = null;

            try {
               cursor = database.rawQuery("SELECT day, taraweeh, sadaqah, updated FROM ramadan_deeds ORDER BY day", (String[])null);

               while (cursor.moveToNext()) {
                  JSONObject row = new JSONObject();
                  row.put("day", cursor.getString(0));
                  row.put("taraweeh", cursor.getInt(1));
                  row.put("sadaqah", cursor.getInt(2));
                  row.put("u", cursor.getLong(3));
                  deeds.put(row);
               }
            } finally {
               if (cursor != null) {
                  cursor.close();
               }
            }
         }
      } catch (Throwable e) {
         Log.e("RamadanDeeds", "export failed", e);
      }

      JSONArray plans = new JSONArray();

      try {
         ArrayList<FastPlanStore.FastPlan> planList = FastPlanStore.getPlans(context);
         int size = planList.size();
         int index = 0;

         while (index < size) {
            FastPlanStore.FastPlan plan = planList.get(index);
            ++index;
            JSONObject row = new JSONObject();
            row.put("day", plan.day);
            row.put("repeat", plan.repeat);
            row.put("kind", plan.kind);
            String note = plan.note;
            // A null note is written as an empty string so that every plan row has a "note" key;
            // JSONObject.put with a null value would remove the key instead.
            if (note == null) {
               note = "";
            }

            row.put("note", note);
            // The boolean remind flag is stored as 1 or 0.
            row.put("remind", plan.remind ? 1 : 0);
            row.put("created", plan.created);
            plans.put(row);
         }
      } catch (Throwable e) {
         Log.e("FastPlans", "export failed", e);
      }

      JSONArray[] sections = new JSONArray[]{prayers, fasts, qada, deeds, plans};

      // Write errors are not caught; a failed write is thrown as a FileNotFoundException. A
      // FileNotFoundException stops the remaining sections, and
      // files written before it stay on disk. Each file is overwritten, not appended, for example
      // backupPath + "/FastLog.json".
      for (int section = 0; section < 5; ++section) {
         PrintStream stream = null;

         try {
            // Passing false to FileOutputStream truncates any existing file rather than appending
            // to it.
            stream = new PrintStream(new FileOutputStream(new File(writer.backupPath + "/" + names[section] + ".json"), false));
            stream.append(sections[section].toString());
            stream.flush();
            // PrintStream never throws IOException and only sets an error flag, so checkError is
            // the only way a failed write turns into the thrown exception. The finally block still
            // closes the stream when it is thrown.
            if (stream.checkError()) {
               throw new FileNotFoundException("write failed: " + names[section] + ".json");
            }
         } finally {
            if (stream != null) {
               stream.close();
            }
         }
      }

   }
}
