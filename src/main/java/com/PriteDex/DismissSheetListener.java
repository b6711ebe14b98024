/*
 * View click listener that closes the bottom sheet it was built with.
 */
package com.PriteDex;

import android.view.View;

public final class DismissSheetListener implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;

    public DismissSheetListener(final com.google.android.material.bottomsheet.BottomSheetDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        // Calling this on a sheet that is already closed has no further visible effect.
        this.sheet.dismiss();
    }
}
