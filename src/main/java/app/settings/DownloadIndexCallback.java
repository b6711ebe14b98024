/*
 * Handles the events of one download tracked by an integer index, driving a progress dialog kept
 * in slot 0 of a one-element array. Failure and low storage cancel the dialog and show a message,
 * and progress moves the bar. Completion is skipped while the adapter's isDownloading flag is set.
 * Otherwise it bumps the ayadownload counter, marks the matching indexID row of tbl_quranText as
 * downloaded and redraws the list.
 */
package app.settings;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;

import pathutil.PathBuilder;
import quran.QuranDatabaseHelper;
import com.SydaTro.IslamicCalFree.R;
import com.pelmemex.FileDownloadService;
import com.utils.ArabicTextUtils;

public final class DownloadIndexCallback implements FileDownloadService.DownloadCallback {
    public final int index;
    public final ArabicTextUtils adapter;
    public final ProgressDialog[] dialogs;

    public DownloadIndexCallback(ArabicTextUtils bookPageAdapter, ProgressDialog[] progressDialogArr, int i) {
        this.adapter = bookPageAdapter;
        this.dialogs = progressDialogArr;
        this.index = i;
    }

    @Override
    public final void onDownloadFailed() {
        Dialog dialog = this.dialogs[0];
        if (dialog != null) {
            dialog.cancel();
        }
        // The message is shown even when the dialog slot is already empty.
        this.adapter.showMessage(this.adapter.activity.getResources().getString(R.string.wifibutnointernet));
    }

    @Override
    public final void onDownloadProgress(int progress) {
        ProgressDialog dialog = this.dialogs[0];
        if (dialog != null) {
            dialog.setProgress(progress);
        }
    }

    @Override
    public final void onLowStorage() {
        Dialog dialog = this.dialogs[0];
        if (dialog != null) {
            dialog.cancel();
        }
        this.adapter.showMessage("Your device running with lower space, Please free up some space and try again!");
    }

    @Override
    public final void onDownloadComplete() {
        ArabicTextUtils bookPageAdapter = this.adapter;
        // CancelDownloadListener sets isDownloading to true; a true flag skips all completion work
        // and is left set here.
        if (!bookPageAdapter.isDownloading) {
            // Any exception from cancelling the dialog is ignored, so the counter and database
            // updates still run.
            try {
                Dialog dialog = this.dialogs[0];
                if (dialog != null) {
                    dialog.cancel();
                }
            } catch (Exception unused) {
            }
            AppPrefs prefs = bookPageAdapter.settings;
            String str = AppPrefs.audioFolderPath;
            // getClass() on settings throws NullPointerException only when settings is null;
            // putString and refreshDownloadCounts are static calls.
            prefs.getClass();
            // The stored count is the static ayaDownloadCount plus one, written as text; for
            // example, 4 becomes "5".
            AppPrefs.putString("ayadownload", "" + (AppPrefs.ayaDownloadCount + 1));
            bookPageAdapter.settings.getClass();
            AppPrefs.refreshDownloadCounts();
            String valueOf = String.valueOf(this.index);
            System.out.println("SETTING INDEX ID " + valueOf);
            new QuranDatabaseHelper(bookPageAdapter.activity);
            // Opens the database by absolute path; the QuranDatabaseHelper created just before is not
            // kept.
            SQLiteDatabase openDatabase = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", (SQLiteDatabase.CursorFactory) null, SQLiteDatabase.OPEN_READWRITE);
            // The adapter's database field keeps this handle, which is closed two steps later.
            bookPageAdapter.database = openDatabase;
            // Marks the row with this indexID as downloaded in the column named by
            // AppPrefs.downloadPrefKey, then closes the database before refreshing the list.
            bookPageAdapter.database.execSQL(PathBuilder.concat(new StringBuilder("UPDATE tbl_quranText SET "), AppPrefs.downloadPrefKey, " = '1' Where indexID = '", valueOf, "'"));
            bookPageAdapter.database.close();
            bookPageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onDownloadReset() {
    }
}
