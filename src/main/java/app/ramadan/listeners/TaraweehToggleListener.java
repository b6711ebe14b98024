package app.ramadan.listeners;

import android.app.Dialog;
import android.view.View;

import com.utils.tracker.TrackerChoiceDialog;

/**
 * Click on a row of a tracker choice dialog (kind 1): the dialog closes, then the listener hears
 * the row's index.
 */
public final class TaraweehToggleListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaraweehToggleListener(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1) {
            ((Dialog) first).dismiss();
            ((TrackerChoiceDialog.ChoiceListener) second).onChoiceSelected((Integer) third);
        }
    }
}
