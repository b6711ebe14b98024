/*
 * Gates a surah audio download behind a download limit and a network check, then runs it with a
 * progress dialog that can be cancelled. startDownload can return early with a dialog if the limit
 * is reached or no network is found. Otherwise it points QuranSettings.audioFolderPath at the
 * reciter's folder and builds a PreferenceUpdater from the old and new state. It then queues the
 * zip URL with Mp3Frame and starts a FileDownloadService receiver. The cancel button and the
 * download listener share the cancelled flag and the receiver slot through one-element arrays, so
 * both can read and write them.
 */
package com.Garvalix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import app.quran.ui.DownloadCancelListener;
import app.quran.ui.OpenActivityTask;
import app.quran.ui.PreferenceUpdater;
import app.quran.ui.QuranDownloadDialog;
import app.quran.ui.ShowDialogTask;
import app.settings3.Mp3Frame;
import app.settings.AppUtils;
import app.settings3.PrayerSettings;
import app.settings3.QuranAudioFiles;
import app.settings3.QuranSettings;
import app.settings3.RewardQuranHelper;

import com.SydaTro.IslamicCalFree.R;
import com.pelmemex.FileDownloadService;

import java.io.File;

/**
 * Downloads a surah's audio for a reciter, showing a progress dialog.
 */
public final class DownloadManager {

    public interface DownloadCallback {
        void onDownloadFinished();
    }

    public static void startDownload(final Activity act,
                              final int selectedReciter,
                              final int sura,
                              final String reciterName,
                              final Runnable downloadFinishedCallback) {
        // A missing or finishing activity cannot host dialogs, so the call returns before any
        // counter or setting changes.
        if (act == null || act.isFinishing()) return;
        final QuranSettings prefs = QuranSettings.getInstance(act);
        // The counters are reloaded first so the limit test below reads current values.
        QuranSettings.loadDailyCounters();
        // Unpurchased users get surahBonusCount + 2 downloads. For example, with surahBonusCount 1 the block
        // starts once the count reaches 3.
        if (!PrayerSettings.purchased && QuranSettings.suraDownloadCount >= QuranSettings.surahBonusCount + 2) {
            // offerText is null when no surah reward can be shown. It becomes the second button's
            // label, paired with a ShowDialogTask that receives the same arguments as this call.
            final String offerText = RewardQuranHelper.canShowSurahReward()
                    ? RewardQuranHelper.rewardMessage(act)
                    : null;
            QuranDialogs.showConfirmDialog(
                    act,
                    act.getString(R.string.quran),
                    act.getString(R.string.msgQuranSuralimit),
                    act.getString(R.string.strupgrade),
                    new OpenActivityTask(act, 0),
                    offerText,
                    new ShowDialogTask(act, prefs, selectedReciter, sura, reciterName, downloadFinishedCallback),
                    act.getString(R.string.ok));
            return;
        }
        boolean connected;
        // If the connectivity lookup throws, the download goes ahead as if online instead of being
        // blocked.
        try {
            ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Both a null service and no active network count as offline.
            connected = cm != null && cm.getActiveNetworkInfo() != null
                    && cm.getActiveNetworkInfo().isConnectedOrConnecting();
        } catch (Throwable t) {
            connected = true;
        }

        if (!connected) {
            QuranDialogs.showMessageDialog(act,
                    act.getString(R.string.quran),
                    act.getString(R.string.nointernet),
                    act.getString(R.string.ok),
                    null, null, null);
            return;
        }

        // reciter[0] is the URL prefix, reciter[1] the folder name under the app folder and
        // reciter[2] the prefix passed to healSuraAudio. A null result returns without any
        // message.
        final String[] reciter = QuranSettings.getReciterInfo(selectedReciter);
        if (reciter == null) return;
        final String zipPrefix = reciter[2];
        // The old folder path and first-run flag are read before they are overwritten, so
        // PreferenceUpdater gets both the previous and the new state.
        final String oldAudioFolder = QuranSettings.audioFolderPath;
        File f = new File(AppUtils.appFolder(), reciter[1]);
        f.mkdirs();
        final String downloadPath = f.getAbsolutePath() + "/";
        // wasFirstRun is true only when the flag is exactly Boolean.TRUE, so a null flag counts as
        // false.
        final boolean wasFirstRun = Boolean.TRUE.equals(QuranSettings.isFirstRun);
        QuranSettings.isFirstRun = Boolean.FALSE;
        QuranSettings.audioFolderPath = downloadPath;
        final PreferenceUpdater finishDownload = new PreferenceUpdater(downloadPath, oldAudioFolder, wasFirstRun);
        // Surah numbers are zero-padded to three digits with the US locale, so sura 7 gives 007
        // and a URL ending in 007.zip, while 114 stays 114.
        final String formatSurah = String.format(java.util.Locale.US, "%03d", sura);
        String downloadFrom = "https://downloads.example/"+reciter[0] + formatSurah + ".zip";

        final QuranDownloadDialog progressDialog;
        // Without a reciter name the title comes from getSurahTitle alone. With one, the surah
        // number and name are joined to the reciter name.
        if (reciterName == null){
            progressDialog = new QuranDownloadDialog(act, false);
            progressDialog.titleText = QuranDownloadDialog.getSurahTitle(act, formatSurah);
        } else {
            progressDialog = new QuranDownloadDialog(act, false);
            int suraNumber = PairDialogHelper.parseIntSafe(formatSurah);
            String suraName;
            // If the padded number does not parse to a positive value, the name stays empty and
            // the title's first part is empty.
            if (suraNumber > 0) {
                suraName = PairDialogHelper.querySuraName(suraNumber);
            } else {
                suraName = "";
            }
            progressDialog.titleText = QuranDownloadDialog.joinWithDash(
                    !suraName.isEmpty() ? suraNumber + ". " + suraName : "", reciterName);
        }
        progressDialog.setMessage(act.getString(R.string.downloding_file));
        progressDialog.setProgressStyle(1);
        // Back presses cannot cancel the dialog, so the negative button is the only way to stop
        // the download.
        progressDialog.setCancelable(false);
        // pr[0] stays null until the receiver is created below. A cancel before that point gives
        // the cancel listener a null slot.
        final boolean[] cancelled = {false};
        final FileDownloadService.ProgressReceiver[] pr = {null};
        progressDialog.setButton(Dialog.BUTTON_NEGATIVE,
                act.getString(R.string.cancel),
                new DownloadCancelListener(cancelled, finishDownload, act, pr, progressDialog));
        progressDialog.show();

        final FileDownloadService.DownloadDetails d = new FileDownloadService.DownloadDetails(downloadFrom, act.getFilesDir().getAbsolutePath(), true);
        Mp3Frame.enqueue(d);
        FileDownloadService.DownloadListener listener = new FileDownloadService.DownloadListener() {
            @Override public void onStarted() {}
            @Override public void onProgress(int percent) { progressDialog.setProgress(percent); }
            @Override
            public void onCompleted() {
                // finishDownload runs on every end path (completion, failure, out of memory and a
                // failed start) before the dialog is dismissed.
                finishDownload.run();
                try { progressDialog.dismiss(); } catch (Throwable ignored) {}
                // After a cancel, completion still restores settings but skips healing, the count
                // update and the callback. The stored count is one above the current value, for
                // example 2 becomes "3". The counters are then reloaded so the next limit test
                // sees it.
                if (!cancelled[0]) {
                    QuranAudioFiles.healSuraAudio(zipPrefix, String.valueOf(sura));
                    QuranSettings.putString("suradownload", (QuranSettings.suraDownloadCount+1)+"");
                    QuranSettings.loadDailyCounters();
                    if (!act.isFinishing()) downloadFinishedCallback.run();
                }
            }
            @Override
            public void onFailed() {
                finishDownload.run();
                try { progressDialog.dismiss(); } catch (Throwable ignored) {}
                // A failure message appears only if the user did not cancel and the activity is
                // still open.
                if (!cancelled[0] && !act.isFinishing()) {
                    QuranDialogs.showMessageDialog(act,
                            act.getString(R.string.quran),
                            act.getString(R.string.wifibutnointernet),
                            act.getString(R.string.ok),
                            null, null, null);
                }
            }
            @Override
            public void onOutOfMemory() {
                // Running out of memory restores settings and closes the dialog without showing
                // any message.
                finishDownload.run();
                try { progressDialog.dismiss(); } catch (Throwable ignored) {}
            }
        };
        try {
            pr[0] = FileDownloadService.ProgressReceiver.create(d, listener);
            pr[0].start(act.getApplicationContext());
        } catch (Throwable t) {
            finishDownload.run();
            try { progressDialog.dismiss(); } catch (Throwable ignored) {}
        }
    }
}
