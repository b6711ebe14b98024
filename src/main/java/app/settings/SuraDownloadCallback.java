/*
 * Handles the events of a download for one sura, driving the progress dialog in slot 0 of a
 * one-element array. On completion it marks every tbl_quranText row whose sura column matches as
 * downloaded, using QuranDatabaseHelper's instance. It then reloads the one or two language
 * tables, moves the scroll view and bumps the suradownload counter. The adapter's isDownloading
 * flag works as a one-shot skip: when it is set, completion only clears it.
 */
package app.settings;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.Log;

import androidx.core.widget.NestedScrollView;

import pathutil.PathBuilder;
import quran.QuranDatabaseHelper;
import com.SydaTro.IslamicCalFree.R;
import com.pelmemex.FileDownloadService;
import com.utils.ArabicTextUtils;

import java.io.PrintStream;

public final class SuraDownloadCallback implements FileDownloadService.DownloadCallback {
    public final String sura;
    public final ArabicTextUtils adapter;
    public final ProgressDialog[] dialogs;

    public SuraDownloadCallback(ArabicTextUtils bookPageAdapter, ProgressDialog[] progressDialogArr, String str) {
        this.adapter = bookPageAdapter;
        this.dialogs = progressDialogArr;
        this.sura = str;
    }

    @Override
    public final void onDownloadFailed() {
        Log.e("Progress", "onDownloadFailed failed: ");
        // Both the cancel and the failure message happen only when a dialog is in the slot, and
        // any exception from them is ignored.
        try {
            Dialog dialog = this.dialogs[0];
            if (dialog != null) {
                dialog.cancel();
                this.adapter.showMessage(this.adapter.activity.getResources().getString(R.string.wifibutnointernet));
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onDownloadProgress(int progress) {
        if (this.dialogs[0] != null) {
            Log.e("Progress", "onDownloadProgress: " + progress);
            this.dialogs[0].setProgress(progress);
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
        if (!this.adapter.isDownloading) {
            ArabicTextUtils bookPageAdapter;
            try {
                Dialog dialog = this.dialogs[0];
                if (dialog != null) {
                    dialog.cancel();
                }
            } catch (Exception unused) {
            }
            bookPageAdapter = this.adapter;
            PrintStream out = System.out;
            StringBuilder builder = new StringBuilder("SETTING ALL DOWNLOADD<<< ");
            out.println(builder.append(this.sura).toString());
            System.out.println("SETTING ALL DOWNLOADD<<< " + ArabicTextUtils.trimLeadingZeros(this.sura));
            // The sura string goes through trimLeadingZeros before it is matched against the sura
            // column in the UPDATE.
            String normalize = String.valueOf(ArabicTextUtils.trimLeadingZeros(this.sura));
            // The helper's writable database replaces the adapter's database field and is closed
            // right after the UPDATE.
            bookPageAdapter.database = QuranDatabaseHelper.getInstance(bookPageAdapter.activity).getWritableDatabase();
            bookPageAdapter.database.execSQL(PathBuilder.concat(new StringBuilder("UPDATE tbl_quranText SET "), AppPrefs.downloadPrefKey, " = '1' Where sura = '", normalize, "'"));
            bookPageAdapter.database.close();
            // A tableCount of 1 reloads only the first language into slot "1"; 2 also loads the
            // second language into slot "2"; any other value reloads nothing.
            int i = AppPrefs.tableCount;
            if (i == 1) {
                bookPageAdapter.getTableName(AppPrefs.firstLanguageId, "1");
            } else if (i == 2) {
                bookPageAdapter.getTableName(AppPrefs.firstLanguageId, "1");
                bookPageAdapter.getTableName(AppPrefs.secondLanguageId, "2");
            }
            NestedScrollView nestedScrollView = bookPageAdapter.scrollView;
            // Moves the content down by 10 pixels from its current offset.
            nestedScrollView.scrollTo(0, nestedScrollView.getScrollY() + 10);
            AppPrefs prefs = bookPageAdapter.settings;
            prefs.getClass();
            // Stores suraDownloadCount plus one as text under suradownload; for example, 2 becomes
            // "3".
            AppPrefs.putString("suradownload", "" + (AppPrefs.suraDownloadCount + 1));
            bookPageAdapter.settings.getClass();
            AppPrefs.refreshDownloadCounts();
        } else {
            // This branch handles a cancelled download: the flag that CancelDownloadListener set
            // is cleared, so the next completion is processed.
            this.adapter.isDownloading = false;
        }
    }

    @Override
    public final void onDownloadReset() {
    }
}
