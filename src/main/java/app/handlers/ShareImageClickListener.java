package app.handlers;

import android.app.Activity;
import android.view.View;

import com.Selteria.v2.DuaDatabase;
import com.Selteria.v2.DuaViewHelper;

/**
 * Image button of the dua share sheet: closes the sheet and opens the share studio with the dua,
 * which falls back to sharing text where the studio can't start.
 */
public final class ShareImageClickListener implements View.OnClickListener {
    public final DuaViewHelper.SheetBuilder sheet;
    public final Activity activity;
    public final DuaDatabase.Dua dua;

    public ShareImageClickListener(DuaViewHelper.SheetBuilder sheet, Activity activity, DuaDatabase.Dua dua, int languageType) {
        this.sheet = sheet;
        this.activity = activity;
        this.dua = dua;
    }

    @Override
    public void onClick(View view) {
        sheet.dismiss();
        ShareHelper.share(activity, dua.arabic, dua.translation, dua.reference);
    }
}
