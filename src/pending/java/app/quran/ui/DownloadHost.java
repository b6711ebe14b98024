/*
 * Gets a page's typeface from FontCache and, on a cache miss, parses the TrueType file itself into
 * a character-to-advance table, which it stores under a "v4:" or "v2:" page key. Both results,
 * either of which may be null, are posted through FontCache.mainHandler to callback.deliverPage.
 */
package app.quran.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseIntArray;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * Loads a Mushaf page's font off the UI thread (downloading it when missing), reads each
 * character's advance width from the font file, caches both and hands them to the page view.
 */
public final class DownloadHost implements Runnable {
    public final boolean v4;
    public final Context context;
    public final int page;
    public final PageLoadCallback callback;

    public DownloadHost(boolean v4, Context context, int page, PageLoadCallback callback) {
        this.v4 = v4;
        this.context = context;
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void run() {
        Typeface typeface = FontCache.getTypeface(page, context, v4);
        // Page 12 with v4 false gives the key "v2:12", so the two font sets never share a cache
        // entry.
        String key = (v4 ? "v4:" : "v2:") + page;
        FontCache.CachedMapping mapping = FontCache.mappingCache.get(key);
        // Widths are parsed only when a typeface exists. A null result is not cached, so the next
        // run tries again.
        if (typeface != null && mapping == null) {
            mapping = readAdvances(FontCache.getFontFile(page, context, v4));
            if (mapping != null) FontCache.mappingCache.put(key, mapping);
        }
        final Typeface loaded = typeface;
        final FontCache.CachedMapping widths = mapping;
        // Delivery happens even when the typeface or the widths are null, so deliverPage must
        // accept nulls.
        FontCache.mainHandler.post(() -> callback.deliverPage(page, v4, loaded, widths));
    }

    /**
     * The advance width of each character of a TrueType font, from its cmap (format 4), hhea and
     * hmtx tables, with the font's units per em; null when the file cannot be read.
     */
    public static FontCache.CachedMapping readAdvances(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] bytes = new byte[(int) in.length()];
            in.readFully(bytes);
            ByteBuffer font = ByteBuffer.wrap(bytes);
            int head = -1, hhea = -1, hmtx = -1, cmap = -1;
            int tables = font.getShort(4) & 0xffff;
            for (int i = 0; i < tables; i++) {
                // Table records follow the 12-byte header at 16 bytes each, with the table offset
                // at byte 8; the third record (i = 2) starts at 44.
                int record = 12 + 16 * i;
                String tag = new String(bytes, record, 4, "US-ASCII");
                int offset = font.getInt(record + 8);
                if (tag.equals("head")) head = offset;
                else if (tag.equals("hhea")) hhea = offset;
                else if (tag.equals("hmtx")) hmtx = offset;
                else if (tag.equals("cmap")) cmap = offset;
            }
            if (head < 0 || hhea < 0 || hmtx < 0 || cmap < 0) return null;
            int unitsPerEm = font.getShort(head + 18) & 0xffff;
            int metrics = font.getShort(hhea + 34) & 0xffff;
            int subtable = -1;
            int count = font.getShort(cmap + 2) & 0xffff;
            for (int i = 0; i < count && subtable < 0; i++) {
                // Each cmap encoding record is 8 bytes, with its subtable offset in the last 4.
                // The first format 4 subtable found is used, whatever its platform.
                int offset = cmap + font.getInt(cmap + 4 + 8 * i + 4);
                if ((font.getShort(offset) & 0xffff) == 4) subtable = offset;
            }
            // A zero metric count would make metrics - 1 negative below, and a zero unitsPerEm
            // gives no scale, so either one returns null.
            if (subtable < 0 || unitsPerEm == 0 || metrics == 0) return null;
            SparseIntArray advances = new SparseIntArray();
            int segments = (font.getShort(subtable + 6) & 0xffff) / 2;
            // With segCountX2 = 8 there are 4 segments. The ends start at subtable + 14, the
            // starts at + 24 after the 2-byte pad, the deltas at + 32 and the ranges at + 40.
            int ends = subtable + 14, starts = ends + 2 * segments + 2;
            int deltas = starts + 2 * segments, ranges = deltas + 2 * segments;
            for (int s = 0; s < segments; s++) {
                int end = font.getShort(ends + 2 * s) & 0xffff;
                int start = font.getShort(starts + 2 * s) & 0xffff;
                // idDelta is read signed and added modulo 65536, so ch 0x41 with delta -29 maps to
                // glyph 36.
                int delta = font.getShort(deltas + 2 * s);
                int rangeOffset = font.getShort(ranges + 2 * s) & 0xffff;
                for (int ch = start; ch <= end && ch != 0xffff; ch++) {
                    int glyph;
                    if (rangeOffset == 0) {
                        glyph = (ch + delta) & 0xffff;
                    } else {
                        int at = ranges + 2 * s + rangeOffset + 2 * (ch - start);
                        glyph = font.getShort(at) & 0xffff;
                        if (glyph != 0) glyph = (glyph + delta) & 0xffff;
                    }
                    if (glyph == 0) continue;
                    // Glyphs past the last long metric reuse its advance: with 100 metrics, glyph
                    // 250 reads entry 99 at hmtx + 396.
                    int metric = Math.min(glyph, metrics - 1);
                    advances.put(ch, font.getShort(hmtx + 4 * metric) & 0xffff);
                }
            }
            return new FontCache.CachedMapping(unitsPerEm, advances);
        } catch (Exception e) {
            return null;
        }
    }
}
