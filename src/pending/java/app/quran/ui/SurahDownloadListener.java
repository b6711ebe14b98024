/*
 * Reacts to one sura download's lifecycle for a QuranSurahDetail screen. Progress goes to its
 * progress dialog. A failure closes the dialog and shows the wifibutnointernet message, while low
 * storage shows a low-space message. Completion closes the dialog, marks the sura downloaded in
 * tbl_quranText, updates the screen's flags, views and button, and increments the stored download
 * counter. A true skipCompletion makes one completion be consumed without any of this.
 */
package app.quran.ui;

import android.util.Log;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranDialogs;
import com.Garvalix.QuranSurahDetail;
import com.pelmemex.FileDownloadService;

import app.settings3.QuranSettings;

public final class SurahDownloadListener implements FileDownloadService.DownloadListener {
    public final QuranSurahDetail surah;

    public SurahDownloadListener(QuranSurahDetail surahDetail) {
        this.surah = surahDetail;
    }

    @Override
    public final void onFailed() {
        QuranSurahDetail surahDetail = this.surah;
        Log.e("Progress", "onDownloadFailed failed: ");
        try {
            QuranDownloadDialog quranDownloadDialog = surahDetail.downloadProgressDialog;
            // The failure message appears only when a progress dialog exists. Any exception from
            // cancelling or showing is swallowed.
            if (quranDownloadDialog != null) {
                quranDownloadDialog.cancel();
                String message = surahDetail.getString(R.string.wifibutnointernet);
                QuranDialogs.showMessageDialog(surahDetail, surahDetail.getResources().getString(R.string.quran), message, surahDetail.getResources().getString(R.string.ok), null, null, null);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onCompleted() {
        QuranSurahDetail surahDetail = this.surah;
        // skipCompletion must be non-null. A true value is reset to false, so only this one
        // completion is skipped.
        if (surahDetail.skipCompletion.booleanValue()) {
            surahDetail.skipCompletion = Boolean.FALSE;
            return;
        }
        try {
            QuranDownloadDialog quranDownloadDialog = surahDetail.downloadProgressDialog;
            if (quranDownloadDialog != null) {
                quranDownloadDialog.cancel();
            }
        } catch (Exception e) {
        }
        surahDetail.downloadTracker.reset();
        // The sura id is read from the static currentSuraId at completion time, not captured when
        // the download began.
        String str2 = QuranSurahDetail.currentSuraId;
        // The database is opened just for this single update and closed right after it.
        surahDetail.database = DatabaseHelper.getInstance(surahDetail).getWritableDatabase();
        // The sura id is bound as an argument; the column name is one of the app's constants
        surahDetail.database.execSQL("UPDATE tbl_quranText SET " + QuranSettings.downloadFlagKey + " = '1' Where sura = ?", new Object[]{str2});
        surahDetail.database.close();
        surahDetail.isDownloading = Boolean.FALSE;
        surahDetail.isDownloaded = Boolean.TRUE;
        surahDetail.updateDownloadViews();
        // Example: with suraDownloadCount 4, "5" is stored under suradownload, and
        // loadDailyCounters runs right after the write.
        QuranSettings.putString("suradownload", "" + (QuranSettings.suraDownloadCount + 1));
        QuranSettings.loadDailyCounters();
        surahDetail.downloadButton.setImageResource(R.drawable.whitedownloadall);
    }

    @Override
    public final void onProgress(int i2) {
        QuranSurahDetail surahDetail = this.surah;
        // Progress values arrive unchanged and are dropped when no dialog is present.
        if (surahDetail.downloadProgressDialog != null) {
            Log.e("Progress", "onDownloadProgress: " + i2);
            surahDetail.downloadProgressDialog.setProgress(i2);
        }
    }

    @Override
    public final void onStarted() {
    }

    @Override
    public final void onOutOfMemory() {
        QuranSurahDetail surahDetail = this.surah;
        QuranDialogs.showMessageDialog(surahDetail, surahDetail.getResources().getString(R.string.quran), "Your device running with lower space, Please free up some space and try again!", surahDetail.getResources().getString(R.string.ok), null, null, null);
    }
}
