// Held out: library runnables merged into ActionRunnable3 (kind 1, emoji2's font request loader as kind 8, a font provider lookup as kind 13, Cronet's counter as kind 14); the program builds none of them.
package app.quran.ui;

import dramerex.yn3;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Trace;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.emoji2.text.MetadataRepo;

import app.settings3.ProviderLookup;

import com.ZalreLia.names.NamesHomeActivity;

import fontprovider.FontProviderContract;

import java.nio.MappedByteBuffer;

import tracing.TraceLabels;
import typeface.TypefaceFactory;
import typeface.TypefaceFiles;

/**
 * Runnable that picks an action on target by type. Only types 1, 8, 13 and 14 have cases, and any
 * other type returns at once.
 */
public final class ActionRunnable3Internals implements Runnable {
    public final int type;
    public final Object target;

    /**
     * @param target Object target for the action
     * @param type   Integer ID of the action
     */
    public ActionRunnable3Internals (Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 1: ((yn3) target).d(); break;
            // Loads emoji metadata through a font provider and reports the outcome to the loader's
            // callback, onLoaded on success or onFailed on any failure.
            case 8: { FontRequestEmojiCompatConfig.FontRequestMetadataLoader w = (FontRequestEmojiCompatConfig.FontRequestMetadataLoader) target;
                Object obj = w.mLock;
                // If the callback is already null, the whole load is skipped. Reading it under
                // mLock matches the locked reads further down.
                synchronized (obj) { if (w.mCallback == null) return; }
                try {
                    FontProviderContract.FontResult b = w.retrieveFontInfo();
                    int r = b.resultCode;
                    // A result code of 2 only takes and releases the lock, then falls through to
                    // the check below. For example, r = 2 throws "fetchFonts result is not OK.
                    // (2)".
                    if (r == 2) { obj = w.mLock; synchronized (obj) {} }
                    // Any non-zero code becomes a RuntimeException that names the code, and the
                    // outer catch passes it to onFailed.
                    if (r != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + r + ")");
                    }
                    MetadataRepo m;
                    try {
                        // The trace sections nest: buildTypeface encloses createFromFontInfo and
                        // MetadataRepo.create. Each finally ends its own section, so begin and end
                        // stay paired even when a step throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context context = w.mContext;
                        FontProviderContract.FontResult[] fonts = new FontProviderContract.FontResult[]{b};
                        Trace.beginSection(TraceLabels.label("TypefaceCompat.createFromFontInfo"));
                        Typeface main;
                        try {
                            // Builds the typeface from a one-element array holding the single font
                            // result, with 0 as the last argument.
                            main = TypefaceFactory.impl.createFromFonts(context, fonts, 0);
                        } finally {
                            Trace.endSection();
                        }
                        // The font file is mapped separately from the typeface. If either the
                        // buffer or the typeface is null, the load fails with "Unable to open
                        // file.".
                        MappedByteBuffer buffer = TypefaceFiles.mapFile(w.mContext, b.uri);
                        if (buffer == null || main == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            m = MetadataRepo.create(main, buffer);
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // The callback is read again under the lock because the earlier check happened
                    // before the load. If it is null by now, the metadata is dropped, but cleanUp
                    // still runs.
                    synchronized (w.mLock) {
                        EmojiCompat.MetadataRepoLoaderCallback f = w.mCallback;
                        if (f != null) f.onLoaded(m);
                    }
                    // cleanUp runs on both the success and the failure path, each time after the
                    // callback has been handled.
                    w.cleanUp();
                } catch (Throwable a2) {
                    synchronized (w.mLock) {
                        EmojiCompat.MetadataRepoLoaderCallback f2 = w.mCallback;
                        if (f2 != null) f2.onFailed(a2);
                    }
                    w.cleanUp();
                }
                break; }
            // Reports NO_PROVIDER at once, without any lookup.
            case 13: ((ProviderLookup.Callback) target).onResult(ProviderLookup.Result.NO_PROVIDER); break;
            case 14: ((org.chromium.net.impl.i_2) target).x++; break;
        }
    }

}
