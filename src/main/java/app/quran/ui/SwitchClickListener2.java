package app.quran.ui;

import android.app.Dialog;
import android.view.View;

import app.settings3.InfoDialog;

import com.Selteria.briviren.BrivirenReaderActivity;
import com.Selteria.v2.DuaHomeActivity;

/**
 * A click action chosen by kind; first and second must be the types that kind casts to.
 */
public final class SwitchClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public SwitchClickListener2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2:
                // The dua home's dhikr card opens the reader on the current period's set.
                BrivirenReaderActivity.open((DuaHomeActivity) first, (String) second, "dua_home");
                break;
            default:
                // The info dialog's Watch ad button: the dialog is dismissed before the callback runs.
                ((Dialog) first).dismiss();
                ((InfoDialog.DialogCallback) second).onWatchAd();
                break;
        }
    }
}
