/*
 * Receives download progress and outcome events for one ayah row of SurahDetailAdapter, identified
 * by indexId and its position in the list. Progress events drive the owner's progress dialog.
 * No-internet and low-storage events close that dialog and show an alert. On completion, unless
 * SurahDetailAdapter.downloadActive is set, it raises the stored download count. It then marks the
 * column named by AppPrefs.downloadPrefKey as '1' for that indexID in the Quran database, sets the
 * matching flag on the cached AyahItem and refreshes the list.
 */
package app.quran.ui2;

import android.database.sqlite.SQLiteDatabase;

import com.SydaTro.IslamicCalFree.R;
import com.pelmemex.FileDownloadService;

import model.AyahItem;
import quran.QuranDatabaseHelper;
import app.settings.AppPrefs;

public final class DownloadCallback implements FileDownloadService.DownloadCallback {
    public final SurahDetailAdapter owner;
    public final String indexId;
    /**
     * position indexes the static SurahDetailAdapter.items list at completion time. If that list
     * changes while the download runs, the flag lands on whatever row then sits at this position.
     */
    public final int position;

    public DownloadCallback(SurahDetailAdapter owner, String indexId, int position) {
        this.owner = owner;
        this.indexId = indexId;
        this.position = position;
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onNoInternet() {
        if (owner.progressDialog != null)
            owner.progressDialog.cancel();
        owner.showAlert(owner.context.getResources().getString(R.string.wifibutnointernet));
    }

    @Override
    public void onProgress(int i) {
        // With no dialog the progress value is dropped. Otherwise i is passed to setProgress
        // unchanged.
        if (owner.progressDialog != null) {
            owner.progressDialog.setProgress(i);

        }
    }

    @Override
    public void onLowStorage() {

        if (owner.progressDialog != null)
            owner.progressDialog.cancel();
        owner.showAlert("Your device running with lower space, Please free up some space and try again!");
    }

    @Override
    public void onComplete() {
        // When downloadActive is true, the whole completion step is skipped: no count, no database
        // flag and no row refresh.
        if (!SurahDetailAdapter.downloadActive) {
            try {
                if (owner.progressDialog != null)
                    owner.progressDialog.cancel();
            } catch (Exception e) {
            }
            String reciter = AppPrefs.audioFolderPath;
            // Counts each completed download; refreshDownloadCounts runs after the count is stored.
            AppPrefs.putString("ayadownload", "" + (AppPrefs.ayaDownloadCount + 1));
            AppPrefs.refreshDownloadCounts();

            QuranDatabaseHelper qb = new QuranDatabaseHelper(owner.context);
            // A fresh read-write handle is stored on the owner and closed right after the single
            // UPDATE.
            owner.database = SQLiteDatabase.openDatabase(
                    "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite",
                    null, SQLiteDatabase.OPEN_READWRITE);

            // The column name comes from AppPrefs.downloadPrefKey and is joined into the SQL
            // text; only indexID is bound as a parameter.
            String strSQL = "UPDATE tbl_quranText SET " + AppPrefs.downloadPrefKey + " = '1' Where indexID = ?";
            owner.database.execSQL(strSQL, new Object[]{indexId});
            owner.database.close();

            AyahItem child = SurahDetailAdapter.items.get(position);
            // Only the ten keys listed here map to an AyahItem field. Any other key still sets its
            // database column, but the in-memory row keeps its old value until it is reloaded.
            if (AppPrefs.downloadPrefKey.equals("isArabicDownload")) {
                child.arabicDownload = "1";
            } else if (AppPrefs.downloadPrefKey.equals("isArabicGhamdiDownload")) {
                child.ghamdiDownload = "1";
            } else if (AppPrefs.downloadPrefKey.equals("isArabicSudaisDownload")) {
                child.sudaisDownload = "1";
            } else if (AppPrefs.downloadPrefKey.equals("isArabicHudhaifyDownload")) {
                child.hudhaifyDownload = "1";
            } else if (AppPrefs.downloadPrefKey.equals("isArabicShuraymDownload")) {
                child.shuraymDownload = "1";
            } else if (AppPrefs.downloadPrefKey.equals("isArabicHussaryDownload")) {
                child.hussaryDownload = "1";
            } else if (AppPrefs.downloadPrefKey.equals("isArabicMurattalDownload")) {
                child.murattalDownload = "1";
            } else if (AppPrefs.downloadPrefKey.equals("isArabicMijawwadDownload")) {
                child.mujawwadDownload = "1";
            } else if (AppPrefs.downloadPrefKey.equals("isEnglishDownload")) {
                child.englishDownload = "1";
            } else if (AppPrefs.downloadPrefKey.equals("isUrduDownload")) {
                child.urduDownload = "1";
            }


            // child is the same object get returned, so the flag is already visible through items.
            // notifyDataSetChanged then rebinds the rows.
            SurahDetailAdapter.items.set(position, child);
            owner.notifyDataSetChanged();
            owner.notifyDataSetChanged();
        }
    }
}
