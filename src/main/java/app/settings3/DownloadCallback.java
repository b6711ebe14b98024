/*
 * Receives progress and outcome events from FileDownloadService for a sura download and drives the
 * BookViewQuran screen from them. Progress goes to that screen's progress dialog, and failures and
 * low storage show alert dialogs. Completion marks the current sura as downloaded in
 * tbl_quranText, refreshes the screen's download state and play button, and increments the stored
 * download counter. All state is shared through fields of the BookViewQuran instance, chiefly
 * downloadProgressDialog, downloadCancelled, currentSura and database.
 */
package app.settings3;

import dramerex.JoinAndToday;

import crypto.BookmarkIconHelper;
import app.quran.ui.DatabaseHelper;

import android.app.AlertDialog;
import android.util.Log;

import com.SydaTro.IslamicCalFree.R;
import com.pelmemex.FileDownloadService;
import com.utils.BookViewQuran;

public final class DownloadCallback implements FileDownloadService.DownloadListener {
    public final BookViewQuran bookView;
    public final String suraName;

    public DownloadCallback(BookViewQuran bookView, String suraName) {
        this.bookView = bookView;
        this.suraName = suraName;
    }

    @Override
    public final void onStarted() {
        // Nothing needed here
    }

    @Override
    public final void onProgress(int progress) {
        BookViewQuran bookView = this.bookView;

        // Progress is applied only while a progress dialog exists; events that arrive without one
        // are dropped.
        if (bookView.downloadProgressDialog != null) {
            Log.e("Progress", "onDownloadProgress: " + progress);
            bookView.downloadProgressDialog.setProgress(progress);
        }
    }

    @Override
    public final void onFailed() {
        BookViewQuran bookView = this.bookView;

        Log.e("Progress", "onDownloadFailed failed: ");

        // Any exception while cancelling the dialog or building the alert is swallowed, so errors
        // in the failure UI do not reach the caller.
        try {
            // The cancel and the alert both happen only when a progress dialog is set; otherwise
            // the failure is only logged.
            if (bookView.downloadProgressDialog != null) {
                bookView.downloadProgressDialog.cancel();
                String msg = bookView.getString(R.string.wifibutnointernet);

                new AlertDialog.Builder(bookView)
                        .setMessage(msg)
                        .setPositiveButton(
                                bookView.getResources().getString(R.string.ok),
                                new DismissClickListener4()
                        )
                        .show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onOutOfMemory() {
        BookViewQuran bookView = this.bookView;

        // Shown without the try/catch and without the progress-dialog check that onFailed uses.
        new AlertDialog.Builder(bookView)
                .setMessage("Your device running with lower space, Please free up some space and try again!")
                .setPositiveButton(
                        bookView.getResources().getString(R.string.ok),
                        new DismissClickListener4()
                )
                .show();
    }

    @Override
    public final void onCompleted() {
        BookViewQuran bookView = this.bookView;

        // A pending cancellation uses up this one completion. The flag is cleared and nothing is
        // recorded, so the next completed download is processed normally.
        if (bookView.downloadCancelled) {
            bookView.downloadCancelled = false;
            return;
        }

        try {
            if (bookView.downloadProgressDialog != null) {
                bookView.downloadProgressDialog.cancel();
            }
        } catch (Exception e) {
        }

        // The sura comes from bookView.currentSura at completion time, not from suraName, which
        // this method uses only in log output.
        String suraNumber = String.valueOf(bookView.currentSura);
        bookView.database = DatabaseHelper.getInstance(bookView).getWritableDatabase();

        // Builds UPDATE tbl_quranText SET <downloadFlagKey> = '1' Where sura = '<n>'. The sura
        // value is the decimal text of an int, so only digits enter the statement; for example,
        // currentSura 36 gives sura = '36'.
        String sqlUpdate = JoinAndToday.append(new StringBuilder("UPDATE tbl_quranText SET "), QuranSettings.downloadFlagKey, " = '1' Where sura = '", suraNumber, "'");
        bookView.database.execSQL(sqlUpdate);
        // The connection is stored on bookView.database and closed at once, before
        // refreshDownloadState runs.
        bookView.database.close();
        bookView.refreshDownloadState();


        System.out.println("SETTUNG IMAGE 3 "+suraName);
        System.out.println("SETTUNG IMAGE 3 suradownload");
        System.out.println("SETTUNG IMAGE 3 "+(QuranSettings.suraDownloadCount+1));

        BookmarkIconHelper.setImage(bookView, R.drawable.audio_play, bookView.playButton);
        bookView.playButton.clearColorFilter();

        // Stores one more than the in-memory suraDownloadCount, so 4 is written as "5", and then
        // calls loadDailyCounters.
        QuranSettings.putString("suradownload", ""+(QuranSettings.suraDownloadCount+1));
        QuranSettings.loadDailyCounters();
    }

}
