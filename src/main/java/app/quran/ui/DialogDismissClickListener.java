/*
 * Click listener that dismisses the dialog given at construction whenever its view is clicked.
 */
package app.quran.ui;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClickListener implements android.view.View.OnClickListener {
    public final Dialog dialog;
    public DialogDismissClickListener(Dialog dialog) { this.dialog = dialog; }
    @Override public final void onClick(View v) { dialog.dismiss(); }
}
