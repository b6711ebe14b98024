/*
 * Receives FileDownloadService callbacks for one sura's audio download and keeps the AudioPlayer
 * screen in step. Progress goes to the shared progress dialog. Completion marks the sura
 * downloaded in tbl_quranText, flags the active language tables, nudges the scroll view and
 * increments the suradownload counter. Failure and low space show a message. The one-element
 * dialog array is shared with DownloadCancelListener, which empties it on cancel.
 */
package app.settings3;

import android.app.ProgressDialog;
import android.util.Log;

import com.SydaTro.IslamicCalFree.R;
import com.pelmemex.FileDownloadService;

import app.quran.ui.DatabaseHelper;

public final class SuraDownloadListener implements FileDownloadService.DownloadListener {
    public final AudioPlayer activity;
    public final ProgressDialog[] progressDialogHolder;
    public final String mSoundURLNumber;

    public SuraDownloadListener(AudioPlayer activity, ProgressDialog[] progressDialogHolder, String mSoundURLNumber) {
        this.activity = activity;
        this.progressDialogHolder = progressDialogHolder;
        this.mSoundURLNumber = mSoundURLNumber;
    }

    @Override
    public final void onStarted() {

    }

    @Override
    public final void onProgress(int percentage) {
        // Skipped once the slot is null, as after a cancel.
        if (progressDialogHolder[0] != null) {
            Log.e("Progress", "onDownloadProgress: " + percentage);
            progressDialogHolder[0].setProgress(percentage);
        }
    }

    @Override
    public final void onCompleted() {
        // A cancel sets this flag, so the completion that follows is consumed, resets it and
        // records nothing.
        if (activity.cancelled) {
            activity.cancelled = false;
            return;
        }

        try {
            if (progressDialogHolder[0] != null) {
                progressDialogHolder[0].cancel();
            }
        } catch (Exception ignored) {}

        System.out.println("SETTING ALL DOWNLOADD<<< " + mSoundURLNumber);
        System.out.println("SETTING ALL DOWNLOADD<<< " + AudioPlayer.toSuraNumber(mSoundURLNumber));

        // The URL number is turned into the sura number that the update matches.
        String suraNumber = String.valueOf(AudioPlayer.toSuraNumber(mSoundURLNumber));

        activity.database = DatabaseHelper.getInstance(activity.context).getWritableDatabase();
        // Every row of that sura gets '1' in the column named by QuranSettings.downloadFlagKey.
        String updateQuery = "UPDATE tbl_quranText SET " + QuranSettings.downloadFlagKey + " = '1' Where sura = '" + suraNumber + "'";
        activity.database.execSQL(updateQuery);
        activity.database.close();

        // A tableCount of 1 flags the first language; 2 flags both, as slots "1" and "2"; any
        // other count flags none.
        if (QuranSettings.tableCount == 1) {
            activity.setLanguageDownloaded(QuranSettings.firstLanguageId, "1");
        } else if (QuranSettings.tableCount == 2) {
            activity.setLanguageDownloaded(QuranSettings.firstLanguageId, "1");
            activity.setLanguageDownloaded(QuranSettings.secondLanguageId, "2");
        }

        activity.scrollView.scrollTo(0, activity.scrollView.getScrollY() + 10);
        // Stored as a string one above the loaded count, for example 4 becomes "5", then reloaded
        // so the static counters match.
        QuranSettings.putString("suradownload", QuranSettings.suraDownloadCount + 1 + "");
        QuranSettings.loadDailyCounters();
    }

    @Override
    public final void onFailed() {
        Log.e("Progress", "onDownloadFailed failed: ");
        try {
            // The message appears only while a dialog is still held, so a failure after a cancel
            // stays silent.
            if (progressDialogHolder[0] != null) {
                progressDialogHolder[0].cancel();
                activity.showMessage(activity.context.getResources().getString(R.string.wifibutnointernet));
            }
        } catch (Exception ignored) {}
    }

    @Override
    public final void onOutOfMemory() {
        activity.showMessage("Your device running with lower space, Please free up some space and try again!");
    }
}
