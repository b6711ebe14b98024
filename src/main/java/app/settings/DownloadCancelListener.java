/*
 * Cancels a running download from a dialog button. It stops FileDownloadService, clears the
 * listener on the adapter's ProgressReceiver, and closes the progress dialog held in a one-element
 * array that it shares with whoever created it.
 */
package app.settings;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.pelmemex.FileDownloadService;
import com.utils.ArabicTextUtils;

public final class DownloadCancelListener implements DialogInterface.OnClickListener {
	public final ProgressDialog[] downloadDialogRef;
	public final ArabicTextUtils adapter;

	public DownloadCancelListener(ArabicTextUtils bookViewadapter, ProgressDialog[] progressDialogArr) {
		this.adapter = bookViewadapter;
		this.downloadDialogRef = progressDialogArr;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ArabicTextUtils bookview = this.adapter;
		bookview.isDownloading = true;
		Intent download_intent = new Intent(bookview.activity, FileDownloadService.class);
		bookview.activity.stopService(download_intent);
		FileDownloadService.ProgressReceiver downloadHandle = bookview.downloadTask;
		Activity activity = bookview.activity;
		downloadHandle.listener = null;

		ProgressDialog[] dialogs = this.downloadDialogRef;
		Dialog progressDialog = dialogs[0];
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Clearing the slot shows other holders of the same array that no dialog is open, and
			// a second click skips the dismiss.
			dialogs[0] = null;
		}

	}
}
