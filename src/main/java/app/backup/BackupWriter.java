/*
 * Builds a backup folder of JSON files, and can also zip a file or a folder. exportAll removes the
 * regular files from the backup directory and writes an empty JSON array into each name in
 * BACKUP_FILE_NAMES. It then runs each section action through runSection, passing this writer so
 * the sections can use its shared database and cursor fields. runSection closes whatever cursor
 * and database a section left open, so sections must run one after another on a single writer.
 * zipSource and addToZip are static and do not use that state.
 */
package app.backup;

import dramerex.StringJoin;

import app.messaging.FavoriteVerseExporter;
import app.messaging.TaggedVerseExporter;
import app.scheduling.BannerActionListener;
import app.startup.AppUtils;
import app.store.QuranBookmarkExporter;
import app.json.CustomEventsExporter;
import app.json.DailyShownSaver;
import app.json.PageBookmarkSaver;
import app.injection2.TargetCallbacks;
import export.QuoteExporter;
import export.MirefenExporter;
import app.settings.SettingsExporter;
import app.lansalor.LansalorExporter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BackupWriter {

    /**
     * exportAll recreates these files as empty arrays before any section runs; the name given to
     * runSection is used only in its failure log.
     */
    public static final String[] BACKUP_FILE_NAMES = new String[]{
            "QuranBookmark.json", "QuranNotes.json", "QuranTagDetails.json", "TaggedVerse.json",
            "Dua100Fav.json", "Dua40Fav.json", "VerseFav.json", "HadithFav.json", "QuoteFav.json",
            "MirefenData.json", "PageBookmark.json", "Settings.json", "LansalorData.json",
            "CustomEvents.json", "PrayerLog.json", "FastLog.json", "TrackerQada.json",
            "RamadanDeeds.json", "FastPlan.json", "DailyShown.json"};

    public final Context context;
    public final String backupPath;
    /**
     * When set, exportAll reports failure even if every section returned true.
     */
    public boolean aborted;

    /**
     * Shared slot for the database a section opens; runSection closes and clears it after each
     * section.
     */
    public SQLiteDatabase database;
    /**
     * Shared slot for a section's cursor; runSection closes it and sets it back to null after each
     * section, even on failure.
     */
    public Cursor cursor;
    public JSONArray jsonArray;
    public JSONObject settingsJson;
    public File zipFile;
    public FileOutputStream outputStream;
    public String sourcePath = "";
    public String exportDirName = "";
    /**
     * US symbols keep the decimal separator a dot whatever the device locale, and the pattern
     * gives exactly two decimals, so 3.5 becomes 3.50 and 1234.567 becomes 1234.57.
     */
    public final DecimalFormat amountFormat =
            new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    public interface SectionAction {
        /**
         * Allowed to throw FileNotFoundException so a section can call openDatabase directly;
         * runSection catches this and any other Throwable.
         */
        void run() throws FileNotFoundException;
    }

    public BackupWriter(Context context, File dir) {
        // Keeps the application context so the writer holds no reference to a shorter-lived
        // Activity or Service.
        this.context = context.getApplicationContext();
        backupPath = dir.getAbsolutePath();
    }

    public static SQLiteDatabase openDatabase(String path) throws FileNotFoundException {
        // Rejects a null path, a directory or a missing file up front, reporting it as
        // FileNotFoundException instead of handing it to SQLite.
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException(StringJoin.join("no database at ", path));
        }
        // Opened read-only and without localized collators; the caller must close it, which
        // runSection does through closeDatabase when the handle is stored in database.
        return SQLiteDatabase.openDatabase(path, null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * Returns true only when the archive is written and closed without any exception; errors are
     * printed and give false.
     */
    public static boolean zipSource(String sourcePath, String zipPath) {
        boolean success = false;
        Log.e("sourcePath", "sourcePath==> " + sourcePath);
        File fileToZip = new File(sourcePath);
        FileOutputStream fos = null;
        ZipOutputStream zipOut = null;
        try {
            new File(zipPath).getParentFile().mkdirs();
            fos = new FileOutputStream(zipPath);
            zipOut = new ZipOutputStream(new BufferedOutputStream(fos));
            if (fileToZip.isDirectory()) {
                // Entry names are cut at the parent's path length, so the folder's own name stays:
                // zipping /data/x/backup stores /data/x/backup/a.json as backup/a.json.
                addToZip(zipOut, fileToZip, fileToZip.getParent().length());
            } else {
                byte[] buffer = new byte[2048];
                FileInputStream fis = new FileInputStream(sourcePath);
                BufferedInputStream origin = new BufferedInputStream(fis, 2048);
                try {
                    String[] parts = sourcePath.split("/");
                    // A single file is stored under its last path segment; a path made only of
                    // slashes splits to nothing and gives an empty entry name.
                    zipOut.putNextEntry(new ZipEntry(parts.length == 0 ? "" : parts[parts.length - 1]));
                    int bytesRead;
                    while ((bytesRead = origin.read(buffer, 0, 2048)) != -1) {
                        zipOut.write(buffer, 0, bytesRead);
                    }
                } finally {
                    origin.close();
                }
            }
            // Closing here finishes the archive; the finally block closes again, or closes the raw
            // file stream if the zip stream was never created.
            zipOut.close();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipOut != null) {
                    zipOut.close();
                } else if (fos != null) {
                    fos.close();
                }
            } catch (IOException ignored) {
            }
        }
        return success;
    }

    public static void addToZip(ZipOutputStream zipOut, File fileToZip, int parentLength) throws IOException {
        // A null list means the path is not a readable directory, and nothing is added; empty
        // folders also produce no entry, since only files are written.
        File[] children = fileToZip.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // The same parentLength is passed down, so nested files keep their whole path
                // below the original parent.
                addToZip(zipOut, child, parentLength);
                continue;
            }
            byte[] buffer = new byte[2048];
            String fullPath = child.getPath();
            String entryName = fullPath.substring(parentLength);
            // Drops the separator left after the cut so entry names are relative.
            while (entryName.startsWith("/")) {
                entryName = entryName.substring(1);
            }
            FileInputStream fis = new FileInputStream(fullPath);
            BufferedInputStream origin = new BufferedInputStream(fis, 2048);
            try {
                zipOut.putNextEntry(new ZipEntry(entryName));
                int bytesRead;
                while ((bytesRead = origin.read(buffer, 0, 2048)) != -1) {
                    zipOut.write(buffer, 0, bytesRead);
                }
            } finally {
                origin.close();
            }
        }
    }

    /**
     * Can be called repeatedly: it does nothing when no database is held, swallows close errors
     * and clears the field.
     */
    public final void closeDatabase() {
        if (database == null) {
            return;
        }
        try {
            database.close();
        } catch (Exception ignored) {
        }
        database = null;
    }

    /**
     * Runs one section and reports whether it finished; any Throwable is logged under name and
     * turned into false, and in every case the shared cursor and database are closed and cleared
     * so the next section starts with none.
     */
    public final boolean runSection(String name, SectionAction action) {
        try {
            action.run();
            return true;
        } catch (Throwable failure) {
            Log.e("BackupWriter", "section " + name + " failed", failure);
            return false;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignored) {
                }
                cursor = null;
            }
            closeDatabase();
        }
    }

    /**
     * Any exception from parsing or formatting yields 0.00 instead of propagating.
     */
    public final String formatAmount(String value) {
        try {
            return amountFormat.format(AppUtils.parseLocalizedNumber(value));
        } catch (Exception ignored) {
            return "0.00";
        }
    }

    public final boolean exportAll() {
        boolean allSuccess;
        File dir = new File(backupPath);
        // If the directory neither exists nor can be created, the clearing and seeding are
        // skipped, but the sections below still run.
        if (dir.isDirectory() || dir.mkdirs()) {
            File[] existing = dir.listFiles();
            if (existing != null) {
                for (File old : existing) {
                    // Only regular files are removed and subfolders stay; a failed delete is
                    // logged and does not stop the export.
                    if (old.isFile() && !old.delete()) {
                        Log.e("Export", "could not delete " + old.getAbsolutePath());
                    }
                }
            }
            for (String name : BACKUP_FILE_NAMES) {
                PrintStream out = null;
                try {
                    // Opening with append false truncates the file, so each one holds just [] and
                    // every listed name exists with valid JSON before the sections run; a file
                    // that cannot be created is only printed.
                    out = new PrintStream(new FileOutputStream(new File(dir, name), false));
                    out.append("[]");
                    out.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (out != null) {
                        out.close();
                    }
                }
            }
        }
        // bitwise AND keeps every run() executing, so one failure never skips the rest
        allSuccess = runSection("QuranBookmark", new QuranBookmarkExporter(this))
                & runSection("PageBookmark", new PageBookmarkSaver(this))
                & runSection("QuranNotes", new QuranNotesExport(this))
                & runSection("TaggedVerse", new TagDetailsExport(this))
                & runSection("QuranTagDetails", new TaggedVerseExporter(this))
                & runSection("Dua100Fav", new BannerActionListener(this))
                & runSection("Dua40Fav", new FavoriteDuasExport(this))
                & runSection("VerseFav", new FavoriteVerseExporter(this))
                & runSection("HadithFav", new FavoriteHadithExport(this))
                & runSection("QuoteFav", new QuoteExporter(this))
                & runSection("MirefenData", new MirefenExporter(this))
                & runSection("Settings", new SettingsExporter(this, 2))
                & runSection("LansalorData", new LansalorExporter(this))
                & runSection("CustomEvents", new CustomEventsExporter(this))
                & runSection("Trackers", new TargetCallbacks(this))
                & runSection("DailyShown", new DailyShownSaver(this));
        // aborted is read only here, after all sections, so setting it does not stop the sections
        // that come later.
        return allSuccess && !aborted;
    }

}
