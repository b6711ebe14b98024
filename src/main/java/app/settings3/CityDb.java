package app.settings3;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.storage.StorageManager;
import android.util.Log;

import compat.Api26Helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * City database. The bundled database (assets/citydb/cities_v1.db) is copied once into
 * {@code cacheDir/citydb/} and opened read-only; all lookups go through the methods here.
 */
public final class CityDb {

    /**
     * This is both the asset name and the cached file name. Cleanup in openDatabase keeps only
     * this cities_v file.
     */
    private static final String DB = "cities_v1.db";

    // Debug builds only: a delay in ms before the copy, read from the debug.citydb.slowcopy property.
    private static final String SLOWCOPY_KEY_PROP = "debug.citydb.slowcopy";

    public static volatile SQLiteDatabase db;
    /**
     * Set once the database couldn't be copied or opened; no further attempts are made.
     */
    public static volatile boolean copyFailed;
    public static final AtomicBoolean copying = new AtomicBoolean();

    public static volatile long slowCopySleepMs = -1;

    /**
     * Localized name of a city, falling back to its name in the city table.
     */
    public static String nameFor(long geonameId, Context ctx, String lang) {
        SQLiteDatabase d = openDatabase(ctx);
        if (d == null)
            return null;
        // For "en" the cname lookup is skipped; otherwise the row with the highest pref wins. Null
        // if the city is missing or a query throws.
        try {
            String eng = queryFirstString(
                    d,
                    "SELECT name FROM city WHERE id=?",
                    String.valueOf(geonameId));
            if (eng == null)
                return null;
            String localized = "en".equals(lang)
                    ? null
                    : queryFirstString(d,
                            "SELECT name FROM cname WHERE id=?"
                                    + " AND lang=? ORDER BY pref DESC LIMIT 1",
                            String.valueOf(geonameId), lang);
            return localized != null ? localized : eng;
        } catch (RuntimeException e) {
            Log.w("CityDb",
                    "nameFor failed: " + e);
            return null;
        }
    }

    /**
     * Localized country name for a city, or null if the city isn't found.
     */
    public static String countryFor(long geonameId, Context ctx, String lang) {
        SQLiteDatabase d = openDatabase(ctx);
        if (d == null)
            return null;
        try {
            try (Cursor c = d.rawQuery(
                    "SELECT country, cc FROM city WHERE id=?",
                    new String[]{String.valueOf(geonameId)})) {
                if (!c.moveToFirst())
                    return null;
                // Column 0 is the country's id, which keys the cname and place tables.
                long cid = c.getLong(0);
                String cc = c.getString(1);
                return localizedCountryName(d, cid, cc, lang);
            }
        } catch (RuntimeException e) {
            Log.w("CityDb",
                    "countryFor failed: " + e);
            return null;
        }
    }

    /**
     * Country name from the cname table for the language; otherwise the system's display name
     * for the country code (non-English only), then the place table, then the code itself.
     */
    public static String localizedCountryName(SQLiteDatabase db, long countryId, String cc, String lang) {
        // Despite its name, eng holds the localized cname entry. It stays null for "en".
        String eng = "en".equals(lang)
                ? null
                : queryFirstString(db,
                        "SELECT name FROM cname" +
                                " WHERE id=? AND lang=? ORDER BY pref DESC LIMIT 1",
                        String.valueOf(countryId), lang);

        if (eng == null) {
            // For a code the platform doesn't know, getDisplayCountry returns the code itself,
            // hence the comparison with cc. For "en" the place table name is always chosen over
            // the system name.
            String sysName = new Locale("", cc).getDisplayCountry(new Locale(lang));
            String canonName = queryFirstString(db,
                    "SELECT name FROM place WHERE id=?",
                    String.valueOf(countryId));
            return !sysName.isEmpty()
                    && !sysName.equals(cc) && !"en".equals(lang)
                            ? sysName
                            : (canonName != null ? canonName : cc);
        }

        return eng;
    }

    // Fetch first string value from query and closes Cursor.
    public static String queryFirstString(SQLiteDatabase db, String sql, String... args) {
        try (Cursor c = db.rawQuery(sql, args)) {
            // Also null when the first row's value is SQL NULL.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * First value of the first column whose normalized form starts with the given prefix, or null.
     */
    public static String findFirstWithPrefix(SQLiteDatabase db, String sql, String prefix, String... args) {
        try (Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                // prefix is compared with normalized text, so callers must pass it already
                // normalized. The value returned is the raw column, and rows are scanned in query
                // order.
                if (CityKey.normalize(c.getString(0)).startsWith(prefix))
                    return c.getString(0);
            }
        }
        return null;
    }

    /**
     * @return live database opened read-only from cacheDir, or null if it can't be copied or opened.
     */
    public static synchronized SQLiteDatabase openDatabase(Context ctx) {
        // A closed handle is dropped and the file is validated again.
        if (db != null && db.isOpen())
            return db;
        db = null;
        // Once copying has failed, don't retry.
        if (copyFailed)
            return null;
        Context app = ctx.getApplicationContext();
        File live = new File(new File(app.getCacheDir(), "citydb"), DB);
        File dir = live.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.w("CityDb", "cannot create " + dir);
            copyFailed = true;
            return null;
        }
        // Remove leftover .tmp files and other cities_v*.db files.
        File[] leftovers = dir.listFiles();
        if (leftovers != null) {
            // Only the live file survives. A failed delete is only logged and doesn't stop the
            // open.
            for (File f : leftovers) {
                String n = f.getName();
                if (!f.equals(live)
                        && (n.endsWith(".tmp")
                                || (n.startsWith("cities_v") && n.endsWith(".db")))
                        && !f.delete()) {
                    Log.w("CityDb", "cannot delete " + f);
                }
            }
        }
        // An existing file with the wrong size or version is deleted and replaced by a fresh copy.
        // If the copy fails or still doesn't validate, copyFailed is set and later calls return
        // null without touching disk.
        SQLiteDatabase v = openIfValid(live);
        if (v == null) {
            if (live.exists() && !live.delete()) {
                Log.w("CityDb", "cannot delete bad " + live);
            }
            if (!copyBundledDb(app, live)) {
                copyFailed = true;
                return null;
            }
            v = openIfValid(live);
            if (v == null) {
                Log.w("CityDb",
                        "copied file does not open");
                copyFailed = true;
                return null;
            }
        }
        db = v;
        return db;
    }

    /**
     * @return read-only handle if the file on disk has the expected size and version, else null (caller may copy).
     */
    public static SQLiteDatabase openIfValid(File file) {
        SQLiteDatabase v = null;
        if (file.isFile()) {
            // The size must be exactly 15704064 bytes. Any other length, including a partial copy,
            // leads to a re-copy without opening the file.
            if (file.length() != 15704064L) {
                Log.w("CityDb",
                        "size " + file.length()
                                + " != 15704064, re-copy");
            } else {
                try {
                    v = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                    if (v.getVersion() == 1)
                        return v;
                    Log.w("CityDb",
                            "user_version " + v.getVersion()
                                    + " != 1");
                } catch (RuntimeException e) {
                    Log.w("CityDb",
                            "not a usable database: " + e);
                }
                // A handle that opened but had the wrong version is closed so it doesn't leak.
                if (v != null)
                    v.close();
            }
        }
        return null;
    }

    /**
     * Copy bundled database to dst through a .tmp file in the same directory and rename it,
     * so partial files are never left behind.
     */
    public static boolean copyBundledDb(Context app, File dst) {
        // Skip the copy when there isn't enough free space.
        File dir = app.getCacheDir();
        long avail;
        try {
            // On API 26+, allocatable bytes include cached data the system can free. If that query
            // throws IOException, plain usable space is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                StorageManager sm = (StorageManager) app.getSystemService(Context.STORAGE_SERVICE);
                avail = sm.getAllocatableBytes(sm.getUuidForPath(dir));
            } else {
                avail = dir.getUsableSpace();
            }
        } catch (IOException e0) {
            Log.w("CityDb",
                    "cannot read free space: " + e0);
            avail = dir.getUsableSpace();
        }
        // At least 36675584 bytes must be free, about 2.3 times the 15704064-byte database.
        if (avail < 36675584L) {
            Log.w("CityDb",
                    "CityDb: no space (need 36675584, free " + avail + ")");
            return false;
        }
        // The .tmp file sits beside dst so renameTo stays on one filesystem. Any copy failure
        // deletes it.
        File tmp = new File(dst.getParentFile(), dst.getName() + ".tmp");
        System.currentTimeMillis();
        try (InputStream in = app.getAssets().open("citydb/" + DB);
                java.io.FileOutputStream out = new FileOutputStream(tmp)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Api26Helper.allocateBytes(
                        (StorageManager) app.getSystemService(Context.STORAGE_SERVICE),
                        out.getFD());
            }
            // The debug delay falls between allocation and the first write.
            slowIfDebug(app);
            byte[] buf = new byte[65536]; // buffer, not file size
            long n = 0;
            // read returns -1 at end of stream. n totals the bytes written, for the truncate
            // below.
            for (int k; (k = in.read(buf)) > 0; n += k)
                out.write(buf, 0, k);
            out.flush();
            // Cut the file to the bytes actually written, then sync it to disk.
            out.getChannel().truncate(n);
            out.getFD().sync();
        } catch (IOException e) {
            Log.w("CityDb",
                    "copy failed (or no space to allocate): " + e);
            if (tmp.exists() && !tmp.delete()) {
                Log.w("CityDb",
                        "cannot delete " + tmp);
            }
            return false;
        }
        // A failed rename removes the .tmp file and returns false, which makes openDatabase set
        // copyFailed.
        if (!tmp.renameTo(dst)) {
            Log.w("CityDb", "rename failed");
            if (!tmp.delete()) {
                Log.w("CityDb", "cannot delete " + tmp);
            }
            return false;
        }
        dst.length();
        System.currentTimeMillis();
        return true;
    }

    // Debug builds only: sleeps for the delay set in the debug.citydb.slowcopy property.
    public static void slowIfDebug(Context app) {
        if ((app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0)
            return;
        // A negative value means unset, so the property is read. The result isn't stored back, so
        // it is read again on each call while the field stays negative.
        long ms = slowCopySleepMs;
        if (ms < 0) {
            try {
                Object s = Class.forName("android.os.SystemProperties")
                        .getMethod("get", String.class, String.class)
                        .invoke(null, SLOWCOPY_KEY_PROP, "");
                // A non-numeric value throws NumberFormatException, which is caught below as a
                // RuntimeException and gives no delay.
                if (s != null && !s.toString().isEmpty())
                    ms = Long.parseLong(s.toString());
                else
                    ms = 0;
            } catch (ReflectiveOperationException | RuntimeException e) {
                Log.w("CityDb",
                        "slowcopy prop: " + e);
                ms = 0;
            }
        }
        if (ms > 0) {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the copy continues.
                Thread.currentThread().interrupt();
            }
        }
    }
}
