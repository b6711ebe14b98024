/*
 * Offers to clear FontCache's cached font data, asking for confirmation first. run shows a
 * delete/cancel dialog only when FontCache reports a non-zero first size. Confirming empties both
 * in-memory font caches, deletes the files in both font directories, rebinds the owner sheet's
 * Madina section and, when the host activity is a BookViewQuran, refreshes its pages. Cancel
 * passes a null action, so dismissing changes nothing.
 */
package com.Garvalix;

import android.app.Activity;
import android.content.Context;

import app.quran.ui.FontCache;

import com.SydaTro.IslamicCalFree.R;
import com.utils.BookViewQuran;

import java.io.File;

public final class ClearCacheTask implements Runnable {
    public final QuranOptionsSheet owner;

    public ClearCacheTask(QuranOptionsSheet owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        QuranOptionsSheet h = owner;
        Context ctx = h.themedContext;
        long[] sizes = FontCache.getCacheSize(h.activity);
        // Only the first element of the size array decides; with nothing cached no dialog appears
        // at all.
        if (sizes[0] == 0) return;
        QuranDialogs.showMessageDialog(h.activity,
                ctx.getString(R.string.quran_madina_clear_title),
                ctx.getString(R.string.quran_madina_clear_body),
                ctx.getString(R.string.tag_delete), new Runnable() {
                    @Override
                    public final void run() {
                        QuranOptionsSheet host = ClearCacheTask.this.owner;
                        Activity act = host.activity;
                        // Evicting the in-memory caches before deleting files keeps typefaces
                        // loaded from the deleted files from being served again.
                        FontCache.typefaceCache.evictAll();
                        FontCache.mappingCache.evictAll();
                        // Any throw, such as a null directory, stops the remaining deletions, but
                        // the catch lets the rebind and page reload below still run.
                        try {
                            // Both variants of the font directory, flag false then true, are
                            // emptied in one pass.
                            for (boolean plain : new boolean[]{false, true}) {
                                File dir = FontCache.getFontDirectory(act, plain);
                                File[] files = dir.listFiles();
                                if (files != null) {
                                    for (File f : files) {
                                        f.delete();
                                    }
                                }
                            }
                        } catch (Throwable ignored) {}
                        // Rebinding after deletion lets the sheet show the emptied cache state.
                        host.bindMadinaPages();
                        Activity actRef2 = host.activity;
                        if (actRef2 instanceof BookViewQuran) {
                            BookViewQuran b = (BookViewQuran) actRef2;
                            if (b.adapter != null) {
                                b.adapter.notifyDataSetChanged();
                            }
                            // Without a view pager the reload falls back to page 0.
                            int pos = b.viewPager != null ? b.viewPager.getCurrentItem() : 0;
                            b.reloadPage(pos);
                        }
                    }
                }, ctx.getString(R.string.cancel), null);
    }
}
