package com.PriteDex;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Closes the dialog without firing its OnCancelListener, whichever button was pressed.
 * As a view listener it dismisses the add-event sheet when cancel is tapped.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    public final BottomSheetDialog dialog;

    public DismissClickListener() {
        this.dialog = null;
    }

    public DismissClickListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

    @Override
    public void onClick(View view) {
        // Nothing is saved; the picked date and switch state are dropped with the sheet.
        this.dialog.dismiss();
    }
}
