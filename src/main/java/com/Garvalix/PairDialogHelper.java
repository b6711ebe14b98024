/*
 * Builds and shows a confirm dialog when the Arabic and translation recitations for a surah are
 * not both downloaded, listing each reciter with a done or missing mark. showPairDialog reads the
 * pair status, renders the rows through appendPairLine, titles the dialog from querySuraName and
 * wires the download option to a PairPlayTask. When both parts are missing, that task passes
 * DelayedStartRunnable to the first download as its callback, so the translation download is
 * started from there and the reader action comes last.
 */
package com.Garvalix;

import app.model.VerseTexts;
import app.quran.ui.ReaderActionTask;
import app.quran.ui.ThemeUtils;
import app.quran.ui.ThemeViewHelper;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.SydaTro.IslamicCalFree.R;

/**
 * Handles the alert shown when the active Arabic + translation recitation pair is
 * not fully downloaded, plus small parsing and database helpers.
 */
public final class PairDialogHelper {

    /** Safe parse of a digit string, returning {@code 0} on invalid input. */
    public static int parseIntSafe(String s) {
        try {
            // Null becomes "" and surrounding spaces are trimmed, so " 42 " gives 42. An empty
            // string, "abc" or an out-of-range value throws and yields 0.
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Shows the download alert for the Arabic and translation reciter pair, with one
     * status row each. Returns true when shown.
     */
    public static boolean showPairDialog(Activity activity, int sura) {
        try {
            // Returning false lets the caller carry on without the dialog when the activity is
            // closing or themed reading is off.
            if (activity == null || activity.isFinishing() || !ThemeUtils.isReaderV2Enabled())
                return false;
            ReciterHelper.ReciterState st = ReciterHelper.loadSuraStatus(activity, sura);
            int lang = ReciterHelper.getRecitationMode();
            // Mode 0 means there is no translation pairing, so no dialog is needed.
            if (lang == 0)
                return false;

            int m = ThemeUtils.getThemeMode(activity);
            String arName = activity.getString(R.string.arabic).trim();
            // Mode 2 pairs with Urdu and any other non-zero mode with English, matching the
            // translation reciter id chosen below (2 or 1).
            String trName = activity.getString(lang == 2 ? R.string.urdu : R.string.english).trim();
            String needs = activity.getString(R.string.quran_pair_needs_body);

            SpannableStringBuilder body = new SpannableStringBuilder(needs);
            body.append("\n");
            appendPairLine(activity, body, st.arabicName, arName, st.arabicDone, m);
            appendPairLine(activity, body, st.englishName, trName, st.englishDone, m);

            // An empty name, from a missing row or a database error, switches the title to the
            // generic Quran string.
            String sName = querySuraName(sura);
            String title = sName.isEmpty()
                    ? activity.getString(R.string.quran)
                    : activity.getString(R.string.quran_pair_needs_title, sName);

            // Request code 200 identifies the reciter picker's result when it returns to the
            // activity.
            Runnable pairReciter = () -> activity.startActivityForResult(
                    new Intent(activity, QuranRecitersActivity.class), 200);

            // A negative selected reciter is clamped to 0.
            int recId = Math.max(0, ReciterHelper.getSelectedReciter());
            int trRecId = (lang == 2) ? 2 : 1;
            // With the Arabic part done, only the translation reciter is downloaded.
            int downloadId = st.arabicDone ? trRecId : recId;
            // Worked cases: with neither part done, downloadId = recId and trId = trRecId, so both
            // downloads run in turn. With Arabic done, downloadId = trRecId and trId is null. With
            // only the translation done, downloadId = recId and trId is null. Once either part is
            // done, a single download is started.
            Integer trId = (st.arabicDone || st.englishDone) ? null : Integer.valueOf(trRecId);
            String opt1 = (!st.arabicDone && !st.englishDone)
                    ? activity.getString(R.string.quran_pair_download_both)
                    : activity.getString(R.string.quran_pair_download, (!st.arabicDone) ? st.arabicName : st.englishName);

            // The title passed to the first download names the Arabic reciter unless that part is
            // already done.
            String trTitle = (!st.arabicDone) ? st.arabicName : st.englishName;

            QuranDialogs.showConfirmDialog(activity, title, body,
                    opt1, new PairPlayTask(activity, downloadId, sura, trTitle, trId, st.englishName),
                    activity.getString(R.string.quran_pair_choose), pairReciter,
                    activity.getString(R.string.cancel));
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /** Appends one status row: "\n<name>   ✓/–\n<subtitle>", the subtitle marked missing when not done. */
    public static void appendPairLine(Activity activity, SpannableStringBuilder body,
            String name, String subtitle, boolean done, int m) {
        body.append("\n");
        // Each span's start offset is taken before its text is appended, and its end is the
        // builder length afterwards, so the span covers exactly that piece.
        int s = body.length();
        body.append(name);
        // EXCLUSIVE_EXCLUSIVE keeps these spans from growing over the text appended after them.
        body.setSpan(new StyleSpan(Typeface.BOLD), s, body.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        body.setSpan(new ForegroundColorSpan(ThemeUtils.getSelectedColor(m)), s, body.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        body.append("   ");
        int ms = body.length();
        body.append(done ? "✓" : "–");
        // Done rows colour the tick with the theme accent, and missing rows use a fixed colour for
        // the dash.
        body.setSpan(new ForegroundColorSpan(done ? ThemeUtils.getAccentColor(m) : 0xFFC0552B), ms, body.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        body.setSpan(new StyleSpan(Typeface.BOLD), ms, body.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        body.append("\n");
        int ss = body.length();
        body.append(done ? subtitle
                : subtitle + " — " + activity.getString(R.string.quran_pair_missing));
        body.setSpan(new RelativeSizeSpan(0.86f), ss, body.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Reads the surah name straight from the quran database, or "" on any issue. */
    public static String querySuraName(int sura) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            // The database is opened read-only and queried with a bound parameter for the surah
            // index.
            db = SQLiteDatabase.openDatabase(
                    "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite",
                    null, SQLiteDatabase.OPEN_READONLY);
            c = db.rawQuery("SELECT name, tname FROM tbl_sura WHERE indexID = ?",
                    new String[] { String.valueOf(sura) });
            if (c != null && c.moveToFirst()) {
                VerseTexts p = new VerseTexts();
                p.name = c.getString(0);
                p.transliteratedName = c.getString(1);
                // ThemeViewHelper decides which of the Arabic and transliterated names is
                // returned.
                return ThemeViewHelper.getPrimaryText(p).trim();
            }
        } catch (Throwable ignored) {
        } finally {
            // Cursor and database are closed in separate try blocks, so a failure closing the
            // cursor still closes the database.
            try {
                if (c != null)
                    c.close();
            } catch (Throwable ignored) {
            }
            try {
                if (db != null)
                    db.close();
            } catch (Throwable ignored) {
            }
        }
        return "";
    }

    /** Downloads the first recitation; when {@code trId} is set, the translation one follows. */
    public static final class PairPlayTask implements Runnable {
        public final Activity activity;
        public final int recId;
        public final int sura;
        public final String trTitle;
        public final Integer trId;
        public final String englishName;

        public PairPlayTask(Activity activity, int recId, int sura, String trTitle, Integer trId, String englishName) {
            this.activity = activity;
            this.recId = recId;
            this.sura = sura;
            this.trTitle = trTitle;
            this.trId = trId;
            this.englishName = englishName;
        }

        @Override
        public final void run() {
            ReaderActionTask afterDownload = new ReaderActionTask(this.activity, 0);
            Runnable dl;
            if (trId != null) {
                // The chained runnable is given to the first download in place of afterDownload,
                // so the reader action is handed to the second download.
                Runnable second = new DelayedStartRunnable(this, afterDownload);
                dl = second;
            } else {
                dl = afterDownload;
            }
            DownloadManager.startDownload(activity, recId, sura, trTitle, dl);
        }

        /** Starts the translation download once the first one has finished. */
        public static final class DelayedStartRunnable implements Runnable {
            public final PairPlayTask outer;
            public final ReaderActionTask afterDownload;

            public DelayedStartRunnable(PairPlayTask outer, ReaderActionTask afterDownload) {
                this.outer = outer;
                this.afterDownload = afterDownload;
            }

            @Override
            public final void run() {
                PairPlayTask task = this.outer;
                // trId is unboxed here, and this runnable is only built when trId is non-null. The
                // second download is titled with the translation reciter's name.
                DownloadManager.startDownload(task.activity, task.trId, task.sura, task.englishName, afterDownload);
            }
        }
    }
}
