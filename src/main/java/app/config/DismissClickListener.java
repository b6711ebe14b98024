/*
 * Closes the chapter picker without acting on the selection: Cancel dismisses the dialog and
 * leaves the reader where it was.
 */
package app.config;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final ChapterPickerDialog dialog;

    public DismissClickListener(ChapterPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismissInternal(false, false);
    }
}
