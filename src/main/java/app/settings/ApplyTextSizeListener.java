/*
 * Commits the text size previewed from the seek bar when the dialog's apply button is pressed, or
 * just closes the dialog when nothing is pending. The size comes from
 * BookViewQuran.pendingTextSize, which TextSizeSeekListener sets; a value of 0 there means no
 * pending change.
 */
package app.settings;

import app.settings3.ScaleHolder;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.Context;

import com.utils.ArabicTextUtils;
import com.utils.BookViewQuran;

public final class ApplyTextSizeListener implements DialogInterface.OnClickListener {
    public final BookViewQuran quranView;

    public ApplyTextSizeListener(BookViewQuran bookViewQuran) {
        this.quranView = bookViewQuran;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        System.out.println("CCCCCC");
        float f = this.quranView.pendingTextSize;
        // A pending value such as 22 becomes savedTextSize, ScaleHolder.scale and the stored
        // textSize 22.0. pendingTextSize is then reset to 0, so a later apply or revert sees no
        // change.
        if (f != 0.0d) {
            BookViewQuran bookViewQuran = this.quranView;
            bookViewQuran.savedTextSize = f;
            ScaleHolder.scale = f;
            SharedPreferences.Editor edit = bookViewQuran.getSharedPreferences("textSizePreference", Context.MODE_PRIVATE).edit();
            edit.putFloat("textSize", ScaleHolder.scale);
            edit.apply();
            bookViewQuran.pendingTextSize = 0.0f;
            ArabicTextUtils adapter2 = bookViewQuran.adapter;
            adapter2.textScale = bookViewQuran.savedTextSize;
            adapter2.notifyDataSetChanged();
            dialogInterface.dismiss();
            bookViewQuran.adapter.getClass();
            bookViewQuran.adapter.notifyDataSetChanged();
            return;
        }
        dialogInterface.dismiss();
    }
}
