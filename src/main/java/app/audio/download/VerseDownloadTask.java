/*
 * Starts the download of one verse's recitation audio for a row of SurahDetailAdapter. run checks
 * the download allowance first and then the network, and shows a message dialog when either check
 * fails. Otherwise it shows a progress dialog on the host, builds the URL and the target folder,
 * and passes a download request to FileDownloadService with a QuranTextDownloadListener. Each run
 * replaces the host's loader, downloadCallback and downloadErrorCallback, so only the latest
 * download is reachable through them.
 */
package app.audio.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import app.quran.ui.DownloadDialogRunnable;
import app.quran.ui.QuranDownloadDialog;
import app.settings3.Mp3Frame;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranDialogs;
import com.pelmemex.FileDownloadService;

import java.io.File;

public final class VerseDownloadTask implements Runnable {
    public final SurahDetailAdapter host;
    /**
     * Index into SurahDetailAdapter.items of the verse to fetch; it is also passed to
     * QuranTextDownloadListener.
     */
    public final int verse;

    public VerseDownloadTask(SurahDetailAdapter host, int verse) {
        this.host = host;
        this.verse = verse;
    }

    @Override
    public final void run() {
        final Context context = this.host.context;
        this.host.appSettings.getClass();
        // Runs before the check below, which reads QuranSettings.ayaDownloadCount.
        QuranSettings.loadDailyCounters();
        // Without a purchase, only a limited number of verse downloads is allowed.
        if(PrayerSettings.purchased || QuranSettings.ayaDownloadCount < 5) {
            final ConnectivityManager conMgr =  (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network and a disconnected one both take the no-internet branch.
            if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected()) {
                this.host.isLoading = false;
                // The file name is the zero-padded surah number, then the zero-padded ayah number,
                // then .mp3; the same name gives the dialog title and the end of the URL.
                final String mfile1 = SurahDetailAdapter.zeroPad(SurahDetailAdapter.items.get(this.verse).surahNumber) + SurahDetailAdapter.zeroPad(SurahDetailAdapter.items.get(this.verse).ayahNumber) + ".mp3";
                // The padded surah number alone names the sub-folder under
                // QuranSettings.audioFolderPath, so all verses of one surah share a folder.
                final String folderNo = SurahDetailAdapter.zeroPad(SurahDetailAdapter.items.get(this.verse).surahNumber);
                final String ayahName = SurahDetailAdapter.items.get(this.verse).name;
                this.host.downloadErrorCallback = null;
                this.host.downloadCallback = null;
                if(this.host.loader != null) {
                    this.host.loader = null;
                }
                this.host.loader = new QuranDownloadDialog(context, false);
                this.host.loader.titleText = QuranDownloadDialog.getVerseLabel(context, mfile1);
                this.host.loader.noteText = context.getString(R.string.quran_download_verse_note);
                this.host.loader.setMessage(context.getResources().getString(R.string.suradownloadalert));
                this.host.loader.setProgressStyle(this.host.loader.STYLE_HORIZONTAL);
                // Back and outside touches do not close the dialog; the negative button, handled
                // by CancelDownloadClickListener, is the exit offered.
                this.host.loader.setCancelable(false);
                this.host.isLoading = false;
                this.host.loader.setButton(this.host.loader.BUTTON_NEGATIVE, context.getResources().getString(R.string.cancel), new CancelDownloadClickListener(this.host));
                if (this.host.loader != null) {
                    this.host.loader.show();
                }
                try {
                    // The URL is the fixed host, then QuranSettings.recitationFolder, then the
                    // file name stored here.
                    QuranSettings.lastSearchQuery = mfile1;
                    final String url = "https://audio-host.example/" + QuranSettings.recitationFolder + QuranSettings.lastSearchQuery;
                    Log.e("AYAURL", "=====>" + url);
                    File file = new File(QuranSettings.audioFolderPath + folderNo);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // The trailing slash makes this a directory path for the request.
                    final String filePathd = file.getAbsolutePath() + "/";

                    // The request is stored as host.downloadCallback and registered with Mp3Frame
                    // before the receiver is built from it; the receiver is kept as
                    // host.downloadErrorCallback and started with the context.
                    Mp3Frame.registerDownload(this.host.downloadCallback = new FileDownloadService.DownloadDetails(url, filePathd, false));
                    QuranTextDownloadListener callback = new QuranTextDownloadListener(this.host, ayahName, this.verse);
                    (this.host.downloadErrorCallback = FileDownloadService.ProgressReceiver.create(this.host.downloadCallback, callback)).start(context);
                } catch (final Exception error) {
                    Log.e("AYAURL", "Download could not start", error);
                    // A failure while preparing or starting closes the progress dialog and shows
                    // the exception message; String.valueOf turns a null message into the text
                    // null.
                    if (this.host.loader != null) {
                        this.host.loader.dismiss();
                    }
                    QuranDialogs.showMessageDialog(this.host.getActivity(), context.getResources().getString(R.string.quran), String.valueOf(error.getMessage()),
                            context.getResources().getString(R.string.ok), null, null, null);
                }

            } else {
                final String mgs = context.getResources().getString(R.string.nointernet);
                QuranDialogs.showMessageDialog(this.host.getActivity(), context.getResources().getString(R.string.quran), mgs,
                        context.getResources().getString(R.string.ok), null, null, null);
                return;
            }
        } else {
            context.getResources().getString(R.string.quran);
            final String mgs = context.getResources().getString(R.string.msgQuranayalimit);
            // The limit dialog has an upgrade button that runs DownloadDialogRunnable with the
            // host and 1, and an OK button.
            QuranDialogs.showMessageDialog(this.host.getActivity(), context.getResources().getString(R.string.quran), mgs,
                    context.getResources().getString(R.string.strupgrade), new DownloadDialogRunnable(this.host, 1), context.getResources().getString(R.string.ok), null);
            return;
        }
    }
}
