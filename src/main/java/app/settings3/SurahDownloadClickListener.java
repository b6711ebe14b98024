/*
 * Handles a dialog button by dismissing it, showing a cancellable progress dialog and downloading
 * one recitation file through FileDownloadService into a folder under the audio path. On
 * completion it increments the download counter, flags the verse row in the Quran database and
 * refreshes the player. It shares state through the host's downloadCancelled, downloadDetails,
 * downloadReceiver and database fields and through the QuranSettings statics.
 */
package app.settings3;

import app.quran.ui.DatabaseHelper;
import app.quran.ui.QuranDownloadDialog;

import dramerex.JoinAndToday;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.SydaTro.IslamicCalFree.R;
import com.pelmemex.FileDownloadService;
import com.utils.BookViewQuran;

import java.io.File;

public final class SurahDownloadClickListener implements DialogInterface.OnClickListener {
	public final AudioPlayer host;
	public final String suraRecfile;
	public final String foldername;
	public final int suraindex;

	public SurahDownloadClickListener(AudioPlayer host, String suraRecfile, String foldername, int suraindex) {
		this.host = host;
		this.suraRecfile = suraRecfile;
		this.foldername = foldername;
		this.suraindex = suraindex;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AudioPlayer host = this.host;
		final BookViewQuran activity = host.bookView;
		QuranDownloadDialog downloadDialog = new QuranDownloadDialog(activity, false);
		downloadDialog.titleText = QuranDownloadDialog.getVerseLabel(activity, this.suraRecfile);
		downloadDialog.noteText = activity.getString(R.string.quran_download_verse_note);
		// A one-element array, so the anonymous listeners can both check the dialog and clear it
		// to null after Cancel.
		final ProgressDialog[] progressDialogs = {
				downloadDialog
		};
		progressDialogs[0].setMessage(activity.getResources().getString(R.string.suradownloadalert));
		// Style 1 is the horizontal bar, which onProgress fills.
		progressDialogs[0].setProgressStyle(1);
		progressDialogs[0].setCancelable(false);
		// Resets the flag, so an earlier cancel does not suppress this download's completion.
		host.downloadCancelled = false;
		// Button -2 is the negative button. It flags the cancel, stops the service, detaches the
		// receiver's listener and nulls the dialog, so later callbacks skip it.
		progressDialogs[0].setButton(-2, activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AudioPlayer player = SurahDownloadClickListener.this.host;
				player.downloadCancelled = true;
				Intent intent = new Intent(player.bookView, FileDownloadService.class);
				player.bookView.stopService(intent);
				player.downloadReceiver.listener = null;
				if (progressDialogs[0] != null) {
					progressDialogs[0].dismiss();
					progressDialogs[0] = null;
				}
			}
		});
		if (progressDialogs[0] != null) {
			progressDialogs[0].show();
		}
		try {
			// The remote path is the base, the recitation folder and the file name joined with no
			// separator added.
			QuranSettings.lastSearchQuery = this.suraRecfile;
			String url = "https://audio-files.example/" + QuranSettings.recitationFolder + QuranSettings.lastSearchQuery;
			Log.e("AYAURL", "=====>" + url);
			File file = new File(QuranSettings.audioFolderPath + this.foldername);
			// mkdir creates only the last directory level, so the audio folder path itself must
			// already exist.
			if (!file.exists()) {
				file.mkdir();
			}
			// The trailing slash makes the download target a directory path.
			String folderPath = file.getAbsolutePath() + "/";
			host.downloadDetails = new FileDownloadService.DownloadDetails(url, folderPath, false);
			Mp3Frame.registerDownload(host.downloadDetails);
			FileDownloadService.DownloadListener downloadListener = new FileDownloadService.DownloadListener() {
				@Override
				public void onStarted() {
				}

				@Override
				public void onCompleted() {
					SurahDownloadClickListener listener = SurahDownloadClickListener.this;
					AudioPlayer player = listener.host;
					// A completion that arrives after Cancel is ignored.
					if (player.downloadCancelled) return;
					try {
						if (progressDialogs[0] != null) {
							progressDialogs[0].cancel();
						}
					}
					catch (Exception exception) {
					}
					// Counts from the in-memory value; for example, 4 stores "5", and
					// loadDailyCounters then reloads the counters.
					String count = "" + (QuranSettings.ayaDownloadCount + 1);
					QuranSettings.putString("ayadownload", count);
					QuranSettings.loadDailyCounters();
					String indexId = String.valueOf(listener.suraindex);
					System.out.println("SETTING INDEX ID " + indexId);
					new DatabaseHelper(player.bookView);
					// Flag 0 opens the database read-write; it is closed right after the update.
					player.database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, 0);
					// Marks the verse as downloaded.
					String sql = JoinAndToday.append(new StringBuilder("UPDATE tbl_quranText SET "), QuranSettings.downloadFlagKey,
							" = '1' Where indexID = '", indexId, "'");
					// For example, suraindex 12 sets the column named by downloadFlagKey to '1'
					// for indexID '12', then refresh redraws the list.
					player.database.execSQL(sql);
					player.database.close();
					player.refresh();
				}

				@Override
				public void onProgress(int p) {
					if (progressDialogs[0] != null) {
						progressDialogs[0].setProgress(p);
					}
				}

				@Override
				public void onOutOfMemory() {
					SurahDownloadClickListener.this.host.showAlert("Your device running with lower space, Please free up some space and try again!");
				}

				@Override
				public void onFailed() {
					// Failure closes the progress dialog before showing the network message.
					if (progressDialogs[0] != null) {
						progressDialogs[0].cancel();
					}
					SurahDownloadClickListener.this.host.showAlert(SurahDownloadClickListener.this.host.bookView.getResources().getString(R.string.wifibutnointernet));
				}
			};
			// The receiver is stored on the host so that Cancel can detach its listener.
			host.downloadReceiver = FileDownloadService.ProgressReceiver.create(host.downloadDetails, downloadListener);
			host.downloadReceiver.start(activity);
		}
		catch (Exception exception) {
		}
	}
}
