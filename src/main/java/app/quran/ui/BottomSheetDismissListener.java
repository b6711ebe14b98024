/*
 * Click handler that dismisses the bottom sheet dialog given at construction, whichever view it is
 * attached to.
 */
package app.quran.ui;

import android.view.View;

public final class BottomSheetDismissListener implements View.OnClickListener {
    private final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public BottomSheetDismissListener(com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
