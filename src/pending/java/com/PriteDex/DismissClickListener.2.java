package com.PriteDex;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

// Dismisses the add-event sheet when cancel is tapped
public final class DismissClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;

    public DismissClickListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Nothing is saved; the picked date and switch state are dropped with the sheet.
        this.dialog.dismiss();
    }
}
