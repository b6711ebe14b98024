package com.PriteDex;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.PriteDex.qibla.QiblaV2Activity;

/**
 * View click listener that closes a dialog. Both branches end in the same dismiss call, so the
 * outcome is the same for any kind value.
 */
public final class DialogDismissListener2 implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    /**
     * Neither the dialog nor the kind can change after construction.
     */
    public DialogDismissListener2(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                final SQLiteDatabase database = PrayersTime.prayerDb;
                dialog.dismiss();
                break;
            }
            default: {
                int[] dialOrder = QiblaV2Activity.dialOrder;
                dialog.dismiss();
                break;
            }
        }
    }
}
