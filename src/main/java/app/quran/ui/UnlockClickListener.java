/*
 * Dialog button handler that opens the in-app upgrade screen from the tags dialog, then cancels
 * the dialog that was clicked.
 */
package app.quran.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.EllaVik.UpgradeInAppActivity;
import com.Garvalix.QuranTagsDialog;

public final class UnlockClickListener implements DialogInterface.OnClickListener {
	public final  QuranTagsDialog dialog;

	public UnlockClickListener(QuranTagsDialog _dialog) {
		this.dialog = _dialog;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// The intent is built from the application context but launched through the tags dialog
		// object itself.
		Intent i = new Intent(this.dialog.getApplicationContext(), UpgradeInAppActivity.class);
		this.dialog.startActivity(i);
		arg0.cancel();
	}
}
