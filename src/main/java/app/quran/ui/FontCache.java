package app.quran.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.util.SparseIntArray;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.config.RemoteConfig;

// ═══════════════════════════════════════════════════════════════
//  MADINAH MUSHAF — fonts + line layout powered by pages.txt
// ═══════════════════════════════════════════════════════════════

public final class FontCache {

    /** Font directory for the v2 or v4 font set. */
    public static File getFontDirectory(Context context, boolean v4) {
        // Kept under the no-backup directory, with v2 and v4 in separate subfolders, so both sets
        // can hold the same file name, e.g. p1.ttf.
        return new File(new File(context.getApplicationContext().getNoBackupFilesDir(), "madina"), v4 ? "v4" : "v2");
    }

    /** Stream a font file to disk with atomic rename (.tmp → final). */
    public static boolean downloadFile(File dest, String sourceUrl) {
        // The temp file sits beside dest, so a partial download never appears under the final
        // name. getTypeface treats any non-empty final file as usable.
        File tmp = new File(dest.getPath() + ".tmp");
        HttpURLConnection conn = null;
        try {
            File parent = dest.getParentFile();
            // The parent must exist before the temp file is opened. If it is missing and cannot be
            // created, nothing is downloaded.
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) return false;
            URL url = new URL(sourceUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(15000); // 15s connect
            conn.setReadTimeout(30000);    // 30s read
            conn.setRequestProperty("User-Agent", "IslamicCalendarPlus-Android");
            // Only an exact 200 is accepted. Any other status returns false before a file is
            // created.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return false;

            try (InputStream in = conn.getInputStream();
                 FileOutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[16384];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            }
            // Checked before the rename, so an error page or a truncated body never reaches the
            // final name.
            if (!isValidFont(tmp)) {
                tmp.delete();
                return false;
            }
            // If the rename fails, the temp file is removed and dest is left as it was.
            if (!tmp.renameTo(dest)) {
                tmp.delete();
                return false;
            }
            return true;
        } catch (Throwable t) {
            tmp.delete();
            return false;
        } finally {
            // Runs on every return path, including the early false returns.
            if (conn != null) conn.disconnect();
        }
    }

    /** Download a page font; the v2 set falls back to jsDelivr. */
    public static boolean downloadPage(int page, Context context, boolean v4) {
        // Both sources save to the same local name. For example, page 5 from jsDelivr
        // (QCF2005.ttf) is stored as p5.ttf.
        File dest = getFontFile(page, context, v4);

        if (v4) {
            // V4 colrv1: verses.quran.foundation, no fallback
            return downloadFile(dest,
                    String.format(Locale.US, "https://verses.quran.foundation/fonts/quran/hafs/v4/colrv1/ttf/p%d.ttf", page));
        }

        // V2 classic: try verses.quran.foundation first, fallback to jsDelivr
        if (downloadFile(dest,
                String.format(Locale.US, "https://verses.quran.foundation/fonts/quran/hafs/v2/ttf/p%d.ttf", page)))
            return true;
        return downloadFile(dest,
                String.format(Locale.US, "https://cdn.jsdelivr.net/gh/nuqayah/qpc-fonts@master/mushaf-v2/QCF2%03d.ttf", page));
    }

    public static File getFontFile(int page, Context context, boolean v4) {
        // No zero padding: page 12 in the v4 set is madina/v4/p12.ttf.
        return new File(getFontDirectory(context, v4), String.format(Locale.US, "p%d.ttf", page));
    }

    // ═══════════════════════════════════════════════════════════════
    //  TYPEFACE CACHE: LruCache (key: "v2:N" or "v4:N")
    // ═══════════════════════════════════════════════════════════════
    public static final android.util.LruCache<String, Typeface> typefaceCache = new android.util.LruCache<>(8);

    public static final LruCache<String, CachedMapping> mappingCache = new LruCache<>(8);

    /**
     * Load a page typeface from the cache or from disk.
     * Auto-downloads if no local font exists.
     */
    public static Typeface getTypeface(int page, Context context, boolean v4) {
        // The set prefix keeps the two sets apart for the same page, e.g. "v2:3" and "v4:3".
        String key = (v4 ? "v4:" : "v2:") + page;
        Typeface cached = typefaceCache.get(key);
        if (cached != null) return cached;

        File font = getFontFile(page, context, v4);
        // && binds tighter than ||, so a download happens only when the file is missing or empty.
        // The download blocks on network I/O on the calling thread.
        if (font.isFile() && font.length() > 0 || downloadPage(page, context, v4)) {
            try {
                Typeface tf = Typeface.createFromFile(font);
                // A null typeface is not cached, so the next call tries the disk again.
                if (tf != null) typefaceCache.put(key, tf);
                return tf;
            } catch (Throwable ignored) {
                // Deleting the unreadable file makes the next call download it again.
                font.delete(); // corrupt file
            }
        }
        return null;
    }

    /**
     * One worker thread, so submitted tasks run one at a time in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Validate a downloaded file is an actual font, not corrupt/HTML error page.
     */
    public static boolean isValidFont(File file) {
        // Files under 4 KiB are rejected before the header is read.
        if (file.length() < 4096) return false;
        try (FileInputStream fis = new FileInputStream(file)) {
            byte[] header = new byte[4];
            // A short read of fewer than 4 bytes counts as invalid.
            return fis.read(header) == 4 && (
                    // TrueType: 0x00 0x01 0x00 0x00, or "true"/"OTTO"
                    (header[0] == 0x00 && header[1] == 0x01 && header[2] == 0x00 && header[3] == 0x00) ||
                            (header[0] == 't' && header[1] == 'r' && header[2] == 'u' && header[3] == 'e') ||
                            (header[0] == 'O' && header[1] == 'T' && header[2] == 'T' && header[3] == 'O')
            );
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Check if Madina Mushaf is enabled via remote config.
     * Controlled by boolean "quran_madina_mushaf" — true = enabled, false = disabled;
     * stays enabled if the config lookup fails. Requires the reader v2 to be enabled.
     */
    public static boolean isMadinaEnabled() {
        try {
            // If the reader v2 check throws, the outer catch returns false. A config failure alone
            // keeps the feature enabled.
            if (!ThemeUtils.isReaderV2Enabled()) return false;
            boolean enabled = true;
            try {
                enabled = RemoteConfig.getBoolean("quran_madina_mushaf", true);
            } catch (Exception ignored) {}
            return enabled;
        } catch (Throwable ignored) {}
        return false;
    }

    /**
     * Get cached font count and total size in bytes from filesystem.
     * Fonts with the same file name in both sets are counted once.
     * @return long[2]: {fontCount, bytes}
     */
    public static long[] getCacheSize(Context context) {
        // Names are deduplicated but bytes are not. For example, p1.ttf at 200 KB in v2 and 300 KB
        // in v4 gives count 1 and 500 KB.
        java.util.Set<String> fonts = new java.util.HashSet<>();
        long bytes = 0;
        try {
            boolean[] dirs = {false, true};
            for (boolean theme : dirs) {
                File dir = getFontDirectory(context, theme);
                File[] files = dir.listFiles();
                // listFiles returns null for a missing directory, so that set is skipped.
                if (files == null) continue;
                for (File file : files) {
                    String name = file.getName();
                    if (!file.isFile() || !name.endsWith(".ttf")) continue; // only font files, not dirs/tmp
                    bytes += file.length();
                    fonts.add(name);
                }
            }
        } catch (Throwable ignored) {}
        // If the scan throws midway, the totals gathered so far are returned.
        return new long[]{fonts.size(), bytes};
    }

    // ═══════════════════════════════════════════════════════════════
    //  PAGES.TXT INDEX — one line per page, loaded from assets
    // ═══════════════════════════════════════════════════════════════

    public static final class PageEntry {
        public final int surah, ayah;
        public final char type;
        public final String text;
        public final int index; // running number of this surah/ayah's 'w' entries, 0 for other types
        public PageEntry(int surah, int ayah, char type, String text, int index) {
            this.surah = surah; this.ayah = ayah; this.type = type;
            this.text = text;
            this.index = index;
        }
    }

    /**
     * The list has 16 slots. Slot 0 stays empty, so indexes match mushaf line numbers 1 to 15.
     */
    public static final class PageIndex {
        // pages.get(line) = list of entries on that mushaf line (1..15)
        public final java.util.ArrayList<java.util.ArrayList<PageEntry>> pages;
        public PageIndex(java.util.ArrayList<java.util.ArrayList<PageEntry>> pages) {
            this.pages = pages;
        }
    }

    public static final LruCache<Integer, PageIndex> pageIndexCache = new LruCache<>(12);

    /**
     * Load pages.txt efficiently — reads line by line, stops after target page.
     * Only the target page's line is parsed.
     */
    public static PageIndex loadPageIndex(Context ctx, int pageNum) {
        // Pages outside 1 to 604 return null without opening the asset.
        if (ctx == null || pageNum < 1 || pageNum > 604) return null;
        Integer key = pageNum;
        PageIndex cached = pageIndexCache.get(key);
        if (cached != null) return cached;
        try (InputStream is = ctx.getApplicationContext().getAssets().open("madina/pages.txt");
             BufferedReader bw = new BufferedReader(new InputStreamReader(is, "UTF-8"), 65536)) {
            String line;
            for (int p = 1; p <= pageNum; p++) {
                line = bw.readLine();
                // A short file returns null. Null is not cached, so every call rereads the file.
                if (line == null) return null; // shouldn't happen but safety
                if (p == pageNum) {
                    PageIndex idx = parsePageIndex(line);
                    pageIndexCache.put(pageNum, idx);
                    return idx;
                }
            }
        } catch (Throwable ignored) {}
        // Read errors also land here as null.
        return null;
    }


    /**
     * Parse a single page line into per-line entry lists.
     */
    public static PageIndex parsePageIndex(String data) {
        // Counts 'w' entries per surah/ayah key to number them in order
        java.util.HashMap<Long, Integer> surahStart = new java.util.HashMap<>();
        java.util.ArrayList<java.util.ArrayList<PageEntry>> pages = new java.util.ArrayList<>();
        for (int i = 0; i <= 15; i++) pages.add(new java.util.ArrayList<PageEntry>());
        // Entries are separated by '|'. Each has the form line,surah,ayah,type,text.
        String[] entries = data.split("\\|");

        for (String e : entries) {
            // Limit 5 keeps commas inside the text, e.g. "3,2,255,w,a,b" gives text "a,b". Entries
            // with fewer fields are skipped.
            String[] parts = e.split(",", 5);
            if (parts.length < 5) continue;
            try {
                int pg = Integer.parseInt(parts[0]);
                if (pg < 1 || pg > 15) continue; // guard against corrupt file data
                int ln = Integer.parseInt(parts[1]), idx = Integer.parseInt(parts[2]);
                // An empty type field defaults to 'w'.
                char type = parts[3].isEmpty() ? 'w' : parts[3].charAt(0);
                int n = 0;
                if (type == 'w') {
                    // Key is surah*1000+ayah, e.g. 2:255 gives 2255. It stays unique while ayah is
                    // below 1000.
                    long key = (long) ln * 1000 + idx;
                    Integer cnt = surahStart.get(key);
                    // The first 'w' of a key gets 1. Counts restart for each parsed page.
                    n = (cnt == null) ? 0 : cnt; n++; surahStart.put(key, n);
                }
                pages.get(pg).add(new PageEntry(ln, idx, type, parts[4], n));
            } catch (NumberFormatException ignored) {}
        }
        return new PageIndex(pages);
    }

    public static void setMadinaEnabled(Activity activity, boolean enabled) {
        try {
            // Stored as the string "1" or "0", not a boolean.
            activity.getApplicationContext().getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE)
                    .edit().putString("quran_madina", enabled ? "1" : "0").apply();
        } catch (Throwable ignored) {}
    }

    public static boolean isTajweedEnabled(Context ctx) {
        try {
            // Only an exact "1" enables it. A missing key reads as "0".
            return "1".equals(ctx.getApplicationContext().getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE)
                    .getString("quran_madina_tajweed", "0"));
        } catch (Throwable ignored) { return false; }
    }

    public static final class CachedMapping {
        public final int value;
        public final SparseIntArray map;
        public CachedMapping(int value, SparseIntArray map) {
            this.value = value;
            this.map = map;
        }
    }
}
