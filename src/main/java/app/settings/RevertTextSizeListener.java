/*
 * Undoes the seek-bar preview when the text size dialog's cancel button is pressed. If a size is
 * pending, the adapter's textScale goes back to savedTextSize and the list is redrawn; in either
 * case the dialog is dismissed. Nothing is written to preferences.
 */
package app.settings;

import android.content.DialogInterface;

import com.utils.ArabicTextUtils;
import com.utils.BookViewQuran;

public final class RevertTextSizeListener implements DialogInterface.OnClickListener {
    public final BookViewQuran quranView;

    public RevertTextSizeListener(BookViewQuran bookViewQuran) {
        quranView = bookViewQuran;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (quranView.pendingTextSize != 0.0d) {
            ArabicTextUtils adapter = quranView.adapter;
            adapter.textScale = quranView.savedTextSize;
            adapter.notifyDataSetChanged();
            dialogInterface.dismiss();
            return;
        }
        dialogInterface.dismiss();
    }
}
