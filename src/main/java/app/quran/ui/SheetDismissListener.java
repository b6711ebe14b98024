/*
 * Click listener that closes the bottom sheet dialog it was given when the bound view is tapped.
 */
package app.quran.ui;

import android.view.View;

public final class SheetDismissListener implements android.view.View.OnClickListener {
    public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;

    public SheetDismissListener(com.google.android.material.bottomsheet.BottomSheetDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        this.sheet.dismiss();
    }
}
