/*
 * Handles the confirm button of a recitation download prompt. Without a network it only shows a
 * message; otherwise it opens a non-cancelable progress dialog and starts a zip download into an
 * Afasy folder under the app folder. The table name for the chosen entry forms the file name, and
 * a DownloadCallback receives the folder, name and index to carry on when the download reports
 * back. The prompt is cancelled on every path.
 */
package app.quran.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.Recitations;
import com.pelmemex.FileDownloadService;

import java.io.File;

import app.settings.AppUtils;
import app.settings3.QuranSettings;

public final class DownloadClickListener implements DialogInterface.OnClickListener {
   public final Recitations recitations;
   public final String name;
   public final int index;

   public DownloadClickListener(Recitations recitations, String name, int index) {
      this.recitations = recitations;
      this.name = name;
      this.index = index;
   }

   public final void onClick(DialogInterface dialog, int whichButton) {
      // The zip name is this table name plus .sql.zip, so a table t gives t.sql.zip, kept in
      // pendingText.
      String path2 = this.recitations.dbHelper.getTableName(this.name);
      int position = this.index;
      if (!AppUtils.isNetworkAvailable(this.recitations)) {
         this.recitations.showMessage(this.recitations.getResources().getString(R.string.nointernet));
      } else {
         if (this.recitations.progressDialog != null) {
            this.recitations.progressDialog = null;
         }

         this.recitations.progressDialog = new ProgressDialog(this.recitations);
         this.recitations.progressDialog.setMessage(this.recitations.getResources().getString(R.string.strdownload));
         // Style 1 is ProgressDialog.STYLE_HORIZONTAL, a bar; it is not cancelable, so it cannot
         // be dismissed by back or outside taps.
         this.recitations.progressDialog.setProgressStyle(1);
         this.recitations.progressDialog.setCancelable(false);
         this.recitations.progressDialog.show();

         try {
            this.recitations.pendingText = path2 + ".sql.zip";
            String uri = "https://downloads.example/" + this.recitations.pendingText;
            String path = AppUtils.appFolder().getAbsolutePath();
            File path1 = new File(path);
            // Both folders are created when absent, parent first, so the target folder exists
            // before the receiver starts.
            if (!path1.exists()) {
               path1.mkdirs();
            }

            File src = new File(path, "Afasy");
            if (!src.exists()) {
               src.mkdirs();
            }

            // Global Quran settings change before the download starts: isFirstRun becomes true and
            // quranDbVersion holds the target folder path with a trailing slash.
            QuranSettings.isFirstRun = Boolean.TRUE;
            QuranSettings.quranDbVersion = src.getAbsolutePath() + "/";
            String src1 = src.getAbsolutePath() + "/";
            FileDownloadService.DownloadDetails details = new FileDownloadService.DownloadDetails(uri, src1, true);
            FileDownloadService.ProgressReceiver progressReceiver = FileDownloadService.ProgressReceiver.create(details, new DownloadCallback(this.recitations, src1, this.name, this.index));
            progressReceiver.start(this.recitations);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      // Runs on both the no-network path and the download path.
      dialog.cancel();
   }
}
