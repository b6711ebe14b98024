/*
 * Copies a dua to the clipboard from its share sheet. A click first closes the sheet, then puts
 * the dua's description text, built by buildDescription for the stored language type, on the
 * clipboard and confirms with a short toast.
 */
package app.handlers;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.Selteria.v2.DuaDatabase;
import com.Selteria.v2.DuaViewHelper;

/** Copy button of the dua share sheet: closes the sheet and copies the dua's share text. */
public final class CopyTextClickListener implements View.OnClickListener {
    public final DuaViewHelper.SheetBuilder sheet;
    public final Activity activity;
    public final DuaDatabase.Dua dua;
    /**
     * Only read to be passed unchanged to buildDescription.
     */
    public final int languageType;

    public CopyTextClickListener(DuaViewHelper.SheetBuilder sheet, Activity activity, DuaDatabase.Dua dua, int languageType) {
        this.sheet = sheet;
        this.activity = activity;
        this.dua = dua;
        this.languageType = languageType;
    }

    @Override
    public void onClick(View view) {
        // Dismissing comes first, so the sheet is already closed if building the text or the
        // clipboard call throws.
        sheet.dismiss();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds a single plain-text item under this label and replaces the previous
        // primary clip.
        clipboard.setPrimaryClip(ClipData.newPlainText("Copied Text",
                DuaViewHelper.buildDescription(activity, dua, languageType)));
        Toast.makeText(activity, R.string.text_copied, Toast.LENGTH_SHORT).show();
    }
}
