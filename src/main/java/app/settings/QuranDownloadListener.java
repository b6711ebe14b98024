/*
 * Receives progress and outcome callbacks for a sura audio download started from the Quran book
 * view and updates that activity. Progress goes to the activity's progress dialog. On completion
 * the sura's rows in tbl_quranText are marked downloaded, the page is refreshed, the play button
 * is reset and the stored download count is raised. The activity's skipCompletion flag makes one
 * completion do nothing except clear the flag.
 */
package app.settings;

import android.util.Log;

import quran.QuranDatabaseHelper;
import com.SydaTro.IslamicCalFree.R;
import com.pelmemex.FileDownloadService;
import com.utils.BookViewQuran;
import query.filter.StringUtils;

public final class QuranDownloadListener implements FileDownloadService.DownloadCallback {

    public final BookViewQuran activity;
    public final String suraName;

    public QuranDownloadListener(BookViewQuran activity, String suraName) {
        this.activity = activity;
        this.suraName = suraName;
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onProgress(int percent) {
        // Progress is dropped when the activity has no progress dialog.
        if (activity.progressDialog != null) {
            Log.e("Progress", "onDownloadProgress: " + percent);
            activity.progressDialog.setProgress(percent);
        }
    }

    @Override
    public void onCompleted() {
        // skipCompletion swallows exactly one completion, because the else branch resets it and
        // the next completion is handled normally.
        if (!activity.skipCompletion) {
            // Exceptions from cancelling the dialog are ignored, so they cannot stop the database
            // update below.
            try {
                if (activity.progressDialog != null) {
                    activity.progressDialog.cancel();
                }
            } catch (Exception e) {
            }

            // The sura comes from activity.suraNumber, not from suraName, which is only printed
            // below.
            String sura = String.valueOf(activity.suraNumber);
            QuranDatabaseHelper dbHelper = QuranDatabaseHelper.getInstance(activity);
            activity.writableDb = dbHelper.getWritableDatabase();

            // AppPrefs.downloadPrefKey names the column set to '1' on every row of this sura, e.g.
            // sura 2 updates all rows whose sura is '2'.
            String sql = "UPDATE tbl_quranText SET " + AppPrefs.downloadPrefKey + " = '1' Where sura = '" + sura + "'";
            activity.writableDb.execSQL(sql);

            // The database is closed right after the single update, before refreshPage runs.
            activity.writableDb.close();
            activity.refreshPage();

            System.out.println("SETTUNG IMAGE 3 " + suraName);
            System.out.println("SETTUNG IMAGE 3 suradownload");
            System.out.println("SETTUNG IMAGE 3 " + (activity.appSettings.suraDownloadCount + 1));
            StringUtils.setImageFromResource(activity, R.drawable.audio_play, activity.playButton);
            // Clearing the color filter removes any tint left on the play button.
            activity.playButton.clearColorFilter();
            // The count is stored as a string one above the in-memory value. refreshDownloadCounts has to
            // follow so suraDownloadCount sees the new count before the next limit check.
            activity.appSettings.putString("suradownload", "" + (activity.appSettings.suraDownloadCount + 1));
            activity.appSettings.refreshDownloadCounts();
        } else {
            // The flag is reset here, so only the one completion after it was set is skipped.
            activity.skipCompletion = false;
        }
    }

    @Override
    public void onFailed() {
        Log.e("Progress", "onDownloadFailed failed: ");
        try {
            // The toast appears only when a progress dialog existed, so a failure without one
            // shows nothing beyond the log line.
            if (activity.progressDialog != null) {
                activity.progressDialog.cancel();
                activity.showToast(activity.getString(R.string.wifibutnointernet));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onNoMemory() {
        // Only a toast is shown on this path.
        activity.showToast("Your device running with lower space, Please free up some space and try again!");
    }
}
