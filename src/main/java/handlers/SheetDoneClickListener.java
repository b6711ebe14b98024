/*
 * Closes the bottom sheet it was built with when clicked, whatever its kind.
 */
package handlers;

import android.view.View;

import com.PriteDex.BottomSheetBuilder;

/** A sheet's "done" button (kinds 3 and 4): the sheet closes. */
public final class SheetDoneClickListener implements View.OnClickListener {
    public final BottomSheetBuilder sheet;
    public final int kind;

    public SheetDoneClickListener(BottomSheetBuilder sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored, and the same sheet is dismissed on every click.
        sheet.dismiss();
    }
}
