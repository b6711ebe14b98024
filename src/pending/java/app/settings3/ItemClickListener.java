/*
 * Handles row selection for a QuranDialogs list shown in a bottom sheet. It marks the shared
 * one-element selectedFlag, runs the Runnable stored at the selected position in actions, then
 * calls the given dismiss listener with the dialog.
 */
package app.settings3;

import com.Garvalix.QuranDialogs;

import java.util.ArrayList;

public final class ItemClickListener implements QuranDialogs.RowSelectedListener {

    public final ArrayList actions;

    public final BottomSheetDismissListener dismissListener;

    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public final boolean[] selectedFlag;

    public ItemClickListener(boolean[] selectedFlag, ArrayList actions, BottomSheetDismissListener dismissListener, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.selectedFlag = selectedFlag;
        this.actions = actions;
        this.dismissListener = dismissListener;
        this.dialog = dialog;
    }

    @Override // com.Garvalix.QuranDialogs.RowSelectedListener
    public final void onRowSelected(int position) {
        boolean[] selected = this.selectedFlag;
        // The flag is set before the action and the dismiss listener run, so both see it as true.
        // A position with no entry in actions throws IndexOutOfBoundsException.
        selected[0] = true;
        ((Runnable) this.actions.get(position)).run();
        this.dismissListener.onDismiss(this.dialog);
    }
}
