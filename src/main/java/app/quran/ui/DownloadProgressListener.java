/*
 * Relays file download events to a surah detail screen. Progress values go to its progress dialog.
 * A completed download, unless the screen flagged it as cancelled, closes the dialog, marks the
 * surah as downloaded in tbl_quranText, raises the stored download count and refreshes the
 * screen's download controls. Low space and failure close the dialog and show an alert.
 */
package app.quran.ui;

import android.util.Log;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranSurahDetail;
import com.pelmemex.FileDownloadService;
import quran.QuranDatabaseHelper;

import app.settings.AppPrefs;

public final class DownloadProgressListener implements FileDownloadService.DownloadCallback
{
    public final QuranSurahDetail detail;

    public DownloadProgressListener(QuranSurahDetail detail) {
        this.detail = detail;
    }

    @Override
    public final void onDownloadProgress(int progress) {
        QuranSurahDetail surah = this.detail;
        if (surah.downloadProgressDialog != null) {
            Log.e("Progress", "onDownloadProgress: " + progress);

            surah.downloadProgressDialog.setProgress(progress);
        }
    }

    @Override
    public final void onDownloadCompleted() {
        QuranSurahDetail surah = this.detail;
        StringBuilder builder;
        String suraId;
        String query;
        // When the screen has flagged a cancel, nothing is marked as downloaded, and the flag is
        // cleared at the end so that the next completion is processed.
        if (!this.detail.downloadCancelled) {
            if (surah.downloadProgressDialog != null) {
                try {
                    surah.downloadProgressDialog.cancel();
                } catch (Exception ignored) {
                }
            }
            surah.ayaAdapter.notifyDataSetChanged();
            builder = new StringBuilder();
            suraId = QuranSurahDetail.suraId;
            // Sets the column named by AppPrefs.downloadPrefKey to '1' for every row of the
            // current sura, so sura 2 gives "... = '1' Where sura = '2'".
            builder.append("UPDATE tbl_quranText SET ");
            builder.append(AppPrefs.downloadPrefKey);
            builder.append(" = '1' Where sura = '");
            builder.append(suraId);
            builder.append("'");
            query = builder.toString();
            // A writable handle is opened for each completion, kept in the screen's database field
            // and closed right after the update.
            surah.database = QuranDatabaseHelper.getInstance(surah).getWritableDatabase();
            surah.database.execSQL(query);
            surah.database.close();
            surah.isDownloading = Boolean.valueOf(false);
            surah.suraDownloaded = Boolean.valueOf(true);
            surah.updateDownloadState();
            // Stores a count one above AppPrefs.suraDownloadCount as a string, so 4 becomes "5",
            // then reloads the counts from preferences.
            builder = new StringBuilder();
            builder.append("");
            builder.append(AppPrefs.suraDownloadCount + 1);
            QuranSurahDetail.appPrefs.putString("suradownload", builder.toString());
            QuranSurahDetail.appPrefs.refreshDownloadCounts();
            surah.playAllImage.setBackgroundResource(R.drawable.whitedownloadall);
            return;
        }

        surah.downloadCancelled = false;
    }

    @Override
    public final void onLowSpace() {
        if (detail.downloadProgressDialog != null) {
            detail.downloadProgressDialog.cancel();
        }
        detail.showAlert("Your device running with lower space, Please free up some space and try again!");
    }

    @Override
    public final void onDownloadCancelled() {
    }

    @Override
    public final void onDownloadFailed() {
        StringBuilder builder = new StringBuilder();
        builder.append("onDownloadFailed failed: ");
        Log.e("Progress", builder.toString());
        try {
            // The alert appears only when a progress dialog was open; any exception from closing
            // it or showing the alert is dropped.
            if (this.detail.downloadProgressDialog != null) {
                this.detail.downloadProgressDialog.cancel();
                QuranSurahDetail surah = this.detail;
                surah.showAlert(surah.getString(R.string.wifibutnointernet));
            }
        } catch (Exception ignored) {
        }
    }
}
