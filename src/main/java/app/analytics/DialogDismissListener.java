/*
 * Click listener that dismisses its dialog on every click. The action picks among three switch
 * branches, for 0, for 1 and for any other value, and each branch ends by calling dismiss. The
 * branch for 1 also reads LansalorCounterV2Activity.ZERO_INDEX into a local that is not used.
 */
package app.analytics;

import android.app.Dialog;
import android.view.View;

import com.Lansalor.v2.LansalorCounterV2Activity;

public final class DialogDismissListener implements View.OnClickListener {
    public final int action;
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                Dialog dialog = this.dialog;
                dialog.dismiss();
                return;
            }
            case 1: {
                int unused = LansalorCounterV2Activity.ZERO_INDEX;
                this.dialog.dismiss();
                return;
            }
            default: {
                this.dialog.dismiss();
            }
        }
    }
}
