/*
 * Handles the progress dialog's cancel button for an audio download: it marks the DuaReader ready
 * again, stops the download service, sends its stop broadcast and detaches the progress listener
 * from the receiver. The progress dialog is dismissed last in every case.
 */
package app.handlers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.Selteria.v2.DuaReader;
import com.pelmemex.FileDownloadService;

/**
 * Cancels the running audio download and closes the progress dialog.
 */
public final class CancelDownloadClickListener implements DialogInterface.OnClickListener {

	public final DuaReader service;
	/**
	 * One-slot array shared with StartDownloadClickListener, which fills it after the dialog is
	 * shown; the slot can still be null if cancel comes first.
	 */
	public final FileDownloadService.ProgressReceiver[] tasks;

	public CancelDownloadClickListener(DuaReader service, FileDownloadService.ProgressReceiver[] task) {
		this.service = service;
		this.tasks = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final FileDownloadService.ProgressReceiver[] task = this.tasks;
		final DuaReader service = this.service;
		final Context ctx = service.activity;
		service.ready = true;
		try {
			ctx.stopService(new Intent(ctx.getApplicationContext(), FileDownloadService.class));
			FileDownloadService.sendStopBroadcast(ctx.getApplicationContext());
			FileDownloadService.ProgressReceiver r = task[0];
			if (r != null) {
				ctx.getApplicationContext();
				// Clearing the listener stops further progress callbacks from reaching this
				// DuaReader.
				r.listener = null;
			}
		} catch (Throwable ignored) {}
		// Outside the try, so the dialog closes even if stopping the service throws.
		service.dismissProgress();
	}
}
