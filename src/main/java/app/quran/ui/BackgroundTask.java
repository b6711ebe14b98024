/*
 * Runs one of several background jobs picked by kind, with payload and argument cast to the types
 * that job expects. Kind 0 writes rendered cover images to app storage. Kind 1 opens the cards
 * screen for a group slug. Kind 2 counts the items in a backup archive and posts the counts to the
 * import page's handler. Any other kind runs a Callable and completes a TaskCompletionSource with
 * its outcome.
 */
package app.quran.ui;

import android.content.Intent;
import android.graphics.Bitmap;

import com.Solnodex.Activityy.cardsView;
import com.Garvalix.CoverRenderer;
import com.Garvalix.QuranShareStudio;
import com.google.android.gms.tasks.TaskCompletionSource;

import dalvik.system.ZipPathValidator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import app.home.HomeAdapter;
import app.home.HomeAdapter.CardsClickListener;
import app.backup.BackupFiles;
import app.backup.BackupWriter;
import app.cards3.MultiTaskRunnable;
import app.settings2.ImportExportPage;

import app.settings3.ZipEntryValidator;
import app.settings3.ZipPathGuard;

public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object argument;

    public BackgroundTask(int kind, Object payload, Object argument) {
        this.kind = kind;
        this.payload = payload;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                QuranShareStudio studio = (QuranShareStudio) payload;
                CoverRenderer.CardText text = (CoverRenderer.CardText) argument;
                int[] ids = QuranShareStudio.BG_NAME_IDS;
                File dumpDir = new File(studio.getFilesDir(), "IslamicShareDirectory");
                dumpDir.mkdirs();
                // Renders 24 covers in two variants each, 48 bitmaps in all: v 0 passes no card
                // text and v 1 passes it, both at width 1080 with the studio's current text mode
                // and gradient stops.
                for (int c = 0; c < 24; c++) {
                    for (int v = 0; v < 2; v++) {
                        android.graphics.Bitmap bmp = CoverRenderer.render(1080, 0, c, v == 1 ? text : null, studio.textMode, CoverRenderer.gradientStops[studio.translationSize]);
                        String prefix = v == 1 ? "card_" : "bg_";
                        // For c = 5 this gives dump_bg_5.png and dump_card_5.png, and a file
                        // already there with the same name is overwritten.
                        File out = new File(dumpDir, "dump_" + prefix + c + ".png");
                        try (FileOutputStream fos = new FileOutputStream(out)) {
                            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        } catch (Throwable ignored) {}
                        // The bitmap is recycled whether or not the write succeeded, since any
                        // write failure is swallowed above.
                        bmp.recycle();
                    }
                }
                break;
            }

            case 1: {
                CardsClickListener listener = (CardsClickListener) payload;
                String slug = (String) argument;
                HomeAdapter adapter = listener.adapter;
                Intent intent = new Intent(adapter.context, cardsView.class);
                intent.putExtra("cards_group", slug);
                adapter.context.startActivity(intent);
                break;
            }

            case 2: {
                ImportExportPage page = (ImportExportPage) payload;
                BackupFiles.BackupFile item = (BackupFiles.BackupFile) argument;
                File file = item.file;
                // Counts the JSON array items of each known backup file without extracting the archive.
                java.util.Map<String, Integer> peeked = new java.util.LinkedHashMap<>();
                // A missing file, or an archive over 20 MiB, skips the scan, and an empty map is
                // still posted below.
                if (file != null && file.isFile() && file.length() <= 20 * 1024 * 1024L) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        try {
                            // The validator is installed only on Android 14 and later, where
                            // ZipPathValidator exists; a failure to install it is logged and the
                            // scan goes on.
                            ZipPathValidator.setCallback(new ZipEntryValidator());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    // Caps the decompressed bytes read across all entries at 64 MiB; going past it
                    // aborts the scan and clears every count.
                    final long peekCap = 64L * 1024 * 1024;
                    java.util.zip.ZipInputStream zis = null;
                    try {
                        zis = new java.util.zip.ZipInputStream(new java.io.BufferedInputStream(new java.io.FileInputStream(file)));
                        byte[] buf = new byte[8192];
                        int scanned = 0;
                        long total = 0;
                        java.util.zip.ZipEntry ze;
                        while ((ze = zis.getNextEntry()) != null) {
                            // The 501st entry discards all counts gathered so far, so an archive
                            // with more than 500 entries reports none.
                            if (++scanned > 500) {
                                peeked.clear();
                                break;
                            }
                            if (ze.isDirectory()) continue;
                            // Backslash separators are normalized before the last path segment is
                            // taken, so "data\\x.json" and "a/data/x.json" both match x.json.
                            String nm = ze.getName().replace('\\', '/');
                            String base = nm.substring(nm.lastIndexOf('/') + 1);
                            boolean preview = false;
                            for (String p : BackupWriter.BACKUP_FILE_NAMES) {
                                if (p.equals(base)) { preview = true; break; }
                            }
                            if (preview) {
                                ByteArrayOutputStream entryBo = new ByteArrayOutputStream();
                                int n;
                                while ((n = zis.read(buf)) != -1) {
                                    total += n;
                                    // Besides the shared cap, one entry's buffer is limited to
                                    // about 8 MiB; the size is checked before each write, so it
                                    // can end up to one 8192-byte read past that.
                                    if (total > peekCap || entryBo.size() > 8L * 1024 * 1024) {
                                        throw new java.io.IOException("too large");
                                    }
                                    entryBo.write(buf, 0, n);
                                }
                                try {
                                    String text = new String(entryBo.toByteArray(), "UTF-8");
                                    int cnt = new org.json.JSONArray(text).length();
                                    // Relies on every name in BACKUP_FILE_NAMES ending in .json, so
                                    // "x.json" becomes the key "x".
                                    String key = base.substring(0, base.length() - ".json".length());
                                    Integer prev = peeked.get(key);
                                    // Counts from several entries with the same base name add up,
                                    // so 3 and 4 items give 7; an entry that isn't a valid JSON
                                    // array is skipped without touching the others.
                                    peeked.put(key, (prev == null ? 0 : prev) + cnt);
                                } catch (Exception ignored) {}
                            } else {
                                int n;
                                // Other entries are still read to the end so that their bytes
                                // count toward the 64 MiB cap.
                                while ((n = zis.read(buf)) != -1) {
                                    total += n;
                                    if (total > peekCap) throw new java.io.IOException("too large");
                                }
                            }
                        }
                    } catch (Exception e) {
                        android.util.Log.w("BackupImporter", "peek: " + e.getClass().getSimpleName());
                        // Any failure, the size caps included, yields an empty map rather than
                        // partial counts.
                        peeked.clear();
                    } finally {
                        if (zis != null) try { zis.close(); } catch (Exception ignored) {}
                        // This runs after every scan, including on SDK levels where no validator
                        // was installed.
                        ZipPathGuard.removeZipValidator();
                    }
                }
                // The map goes back on the page's handler thread and is empty when nothing was
                // counted or the scan failed.
                page.handler.post(new MultiTaskRunnable(2, page, peeked, item));
                break;
            }

            default: {
                TaskCompletionSource<Object> source = (TaskCompletionSource<Object>) payload;
                Callable<Object> work = (Callable<Object>) argument;
                try {
                    // The task completes with the callable's value, or else with its exception,
                    // which is then rethrown wrapped so the executing thread also sees it.
                    source.setResult(work.call());
                } catch (Exception e) {
                    source.setException(e);
                    throw new RuntimeException(e);
                }
                break;
            }
        }
    }
}
