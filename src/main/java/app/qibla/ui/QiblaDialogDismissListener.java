/*
 * When the dialog closes, forgets it as currentDialog if it is still current. If a locked dial was
 * being previewed, it resets pendingDial to Integer.MIN_VALUE and redraws the compass with the
 * saved selectedDial.
 */
package app.qibla.ui;

import android.app.Dialog;
import android.content.DialogInterface;

import com.PriteDex.qibla.QiblaV2Activity;

public final class QiblaDialogDismissListener implements DialogInterface.OnDismissListener {
	public final QiblaV2Activity activity;
	public final Dialog dialog;

	public QiblaDialogDismissListener(QiblaV2Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface d) {
		if (activity.currentDialog == dialog) activity.currentDialog = null;
		if (activity.pendingDial != Integer.MIN_VALUE) {
			activity.pendingDial = Integer.MIN_VALUE;
			activity.applyDialImage(activity.selectedDial);
			activity.updateCompassDisplay();
		}
	}
}
