/*
 * Click listener that closes the dialog it was built with. The constructor takes the dialog first
 * and the action second. The action only picks between two switch branches that have the same
 * visible effect.
 */
package app.analytics;

import android.app.Dialog;
import android.view.View;

import com.Lansalor.v2.LansalorHistoryV2Activity;

public final class DialogCloseListener implements View.OnClickListener {
    public final int action;
    public final Dialog dialog;

    public DialogCloseListener(Dialog d, int a) {
        this.action = a;
        this.dialog = d;
    }

    @Override
    public final void onClick(View v) {
        // Both branches only dismiss the dialog. The default branch also reads
        // LansalorHistoryV2Activity.defaultFlag and discards it.
        switch (this.action) {
            case 0:
                Dialog dialog = this.dialog;
                dialog.dismiss();
                return;
            default:
                int i = LansalorHistoryV2Activity.defaultFlag;
                this.dialog.dismiss();
        }
    }
}
