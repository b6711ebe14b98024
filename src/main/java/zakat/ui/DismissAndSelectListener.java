package zakat.ui;

import android.app.Dialog;
import android.view.View;

import com.Mirefen.v2.ZakatV2Activity;

/**
 * Dismisses the open picker and forwards the chosen item index to the wrapped
 * callback.
 */
public final class DismissAndSelectListener implements View.OnClickListener {
    public final Dialog dialog;
    public final ZakatV2Activity.MonthPickListener listener;
    public final int index;

    public DismissAndSelectListener(Dialog dialog, ZakatV2Activity.MonthPickListener listener, int index) {
        this.dialog = dialog;
        this.listener = listener;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        // Closed first, so a listener that opens the next picker (such as the day picker) does not
        // show it over this one.
        dialog.dismiss();
        listener.onMonthSelected(index);
    }
}
