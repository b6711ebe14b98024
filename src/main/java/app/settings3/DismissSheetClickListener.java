/*
 * Click handler for any view that closes the bottom sheet dialog passed to its constructor,
 * whatever view was clicked.
 */
package app.settings3;

import android.view.View;

public final class DismissSheetClickListener implements View.OnClickListener {

    public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;

    public DismissSheetClickListener(com.google.android.material.bottomsheet.BottomSheetDialog sheet) {
        this.sheet = sheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.sheet.dismiss();
    }
}
