/*
 * Click listener that dismisses the bottom sheet given at construction, whichever view was
 * clicked, so several views of one sheet can share it.
 */
package app.settings3;

import android.view.View;

public final class SheetDismissClickListener implements View.OnClickListener {

    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;

    public SheetDismissClickListener(com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View view) {
        bottomSheet.dismiss();
    }
}
