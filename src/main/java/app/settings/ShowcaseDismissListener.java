/*
 * Ends the Quran view's intro from a dialog button, calling closeIntro on the view before
 * dismissing the dialog that holds the button.
 */
package app.settings;

import android.app.Dialog;
import android.view.View;

import com.utils.BookViewQuran;

public final class ShowcaseDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final BookViewQuran quranView;

    public ShowcaseDismissListener(BookViewQuran quranView, Dialog introDialog) {
        this.quranView = quranView;
        this.dialog = introDialog;
    }

    @Override
    public final void onClick(View v) {
        quranView.closeIntro();
        dialog.dismiss();
    }
}
