/*
 * Shares a dua as plain text from its share sheet. A click closes the sheet, puts the dua's
 * description for the stored language type into an ACTION_SEND intent and starts it through a
 * chooser titled with the share string.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.Selteria.v2.DuaDatabase;
import com.Selteria.v2.DuaViewHelper;

/** Text button of the dua share sheet: closes the sheet and shares the dua as plain text. */
public final class ShareTextClickListener implements View.OnClickListener {
    public final DuaViewHelper.SheetBuilder sheet;
    public final Activity activity;
    public final DuaDatabase.Dua dua;
    public final int languageType;

    public ShareTextClickListener(DuaViewHelper.SheetBuilder sheet, Activity activity, DuaDatabase.Dua dua, int languageType) {
        this.sheet = sheet;
        this.activity = activity;
        this.dua = dua;
        this.languageType = languageType;
    }

    @Override
    public void onClick(View view) {
        // The sheet is closed before the chooser starts and stays closed even if starting it
        // throws.
        sheet.dismiss();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, DuaViewHelper.buildDescription(activity, dua, languageType));
        // Wrapping in createChooser asks for a target app each time rather than using a remembered
        // default.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.dv2_share)));
    }
}
