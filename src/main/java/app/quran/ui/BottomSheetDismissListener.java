package app.quran.ui;

import android.view.View;

/**
 * View click handler that dismisses the dialog it was given. It holds no other state.
 */
public final class BottomSheetDismissListener implements View.OnClickListener {
    private final com.google.android.material.bottomsheet.a_2 dialog;

    public BottomSheetDismissListener(com.google.android.material.bottomsheet.a_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
