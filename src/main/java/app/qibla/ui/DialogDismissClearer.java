/*
 * Clears the activity's currentDialog when a dialog closes, but only if it still points at this
 * dialog, so a newer dialog opened meanwhile stays recorded.
 */
package app.qibla.ui;

import android.app.Dialog;
import android.content.DialogInterface;

import com.PriteDex.qibla.QiblaV2Activity;

public final class DialogDismissClearer implements DialogInterface.OnDismissListener {
	public final QiblaV2Activity activity;
	public final Dialog dialog;

	public DialogDismissClearer(QiblaV2Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface d) {
		if (activity.currentDialog == dialog) activity.currentDialog = null;
	}
}
