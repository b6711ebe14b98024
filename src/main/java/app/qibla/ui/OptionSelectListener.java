/*
 * Handles a tap on a dial tile. An unlocked dial is selected and the dialog closes. A locked dial
 * becomes a preview: it is stored in the shared slot and pendingDial, drawn on the compass, and
 * followed by the first click action and the locked-content row.
 */
package app.qibla.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.PriteDex.qibla.QiblaV2Activity;

public final class OptionSelectListener implements View.OnClickListener {
	public final QiblaV2Activity activity;
	public final int option;
	public final Dialog dialog;
	public final int[] selectedSlot;
	public final Runnable[] clickActions;
	public final LinearLayout rowContainer;

	public OptionSelectListener(QiblaV2Activity activity, int option, Dialog dialog,
						 int[] selectedSlot, Runnable[] clickActions,
						 LinearLayout rowContainer) {
		this.activity = activity;
		this.option = option;
		this.dialog = dialog;
		this.selectedSlot = selectedSlot;
		this.clickActions = clickActions;
		this.rowContainer = rowContainer;
	}

	@Override
	public void onClick(View v) {
		if (activity.isDialUnlocked(option)) {
			activity.selectDial(option);
			dialog.dismiss();
		} else {
			// selectedSlot lets a grid rebuild keep this tile marked, and pendingDial is what
			// QiblaDialogDismissListener checks to restore the saved dial.
			selectedSlot[0] = option;
			activity.pendingDial = option;
			activity.applyDialImage(option);
			activity.updateCompassDisplay();
			clickActions[0].run();
			activity.showLockedContent(rowContainer, option, dialog);
		}
	}
}
