/*
 * Holds one BottomSheetDialog and dismisses it on any click of the view this listener is set on;
 * the tap does nothing else.
 */
package app.quran.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Close button of the surah screen's options sheet.
 */
public final class BottomSheetCloseListener implements View.OnClickListener {
    private final BottomSheetDialog sheet;

    public BottomSheetCloseListener(BottomSheetDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();
    }
}
