/*
 * Confirms an audio download: it dismisses the prompt, picks the archive by the DuaReader's
 * current table and clears its ready flag. It then shows a progress dialog that can't be cancelled
 * and whose only exit is a cancel button wired to CancelDownloadClickListener. A receiver is then
 * created and started, with a DownloadListener that gets the table.
 */
package app.handlers;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.Selteria.rabbnaDuasChapterDetails;
import com.Selteria.v2.DuaReader;
import com.SydaTro.IslamicCalFree.R;
import com.pelmemex.FileDownloadService;

/**
 * Starts downloading the audio archive for the current dua table and shows
 * a cancellable progress dialog.
 */
public final class StartDownloadClickListener implements DialogInterface.OnClickListener {

	public final DuaReader service;

	public StartDownloadClickListener(DuaReader service) {
		this.service = service;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		final DuaReader dlService = this.service;
		final String table = dlService.currentDuaKey;
		// Any table other than tbl_data downloads the Prophet's duas archive.
		final String url = "tbl_data".equals(table)
				? "https://files.example/duasMp3.zip"
				: "https://files.example/prophetsMp3.zip";
		dlService.ready = false;
		dlService.progressDialog = new ProgressDialog(dlService.activity);
		dlService.progressDialog.setMessage(dlService.activity.getString(R.string.downloding_file));
		// Style 1 is the horizontal bar, so the dialog can show progress.
		dlService.progressDialog.setProgressStyle(1);
		// Back and outside taps can't close the dialog; only the cancel button or the download's
		// own handling do.
		dlService.progressDialog.setCancelable(false);
		// Created empty and filled only after the dialog is shown, so a cancel pressed earlier
		// finds a null slot, which the cancel handler checks.
		final FileDownloadService.ProgressReceiver[] task = new FileDownloadService.ProgressReceiver[1];
		dlService.progressDialog.setButton(-2, dlService.activity.getString(R.string.cancel),
				new CancelDownloadClickListener(dlService, task));
		dlService.progressDialog.show();
		try {
			task[0] = FileDownloadService.ProgressReceiver.create(new FileDownloadService.DownloadDetails(
					url, rabbnaDuasChapterDetails.storedMediaPath, true),
					new DownloadListener(dlService, table));
			task[0].start(dlService.activity);
		} catch (Throwable t) {
			Log.e("DuaReader", "download", t);
			// A failure to create or start the download only logs and closes the progress dialog;
			// ready stays false.
			dlService.dismissProgress();
		}
	}
}
