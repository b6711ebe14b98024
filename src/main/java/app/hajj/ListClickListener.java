/*
 * Click handler that dispatches on kind with an untyped target. Kind 0 defers showing a guide step
 * in the list activity, and every other kind passes value to a
 * DailyCardActivity.DaySelectedListener. The target must be of the type that its kind casts to.
 */
package app.hajj;

import android.view.View;

import com.Zalbero.HajjListActivity;
import com.Melletix.v2.DailyCardActivity;

public final class ListClickListener implements View.OnClickListener {
    public final int kind;
    public final int value;
    /**
     * Held as Object because the two kinds use unrelated target types.
     */
    public final Object target;

    public ListClickListener(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        int kind = this.kind;
        int value = this.value;
        Object target = this.target;
        switch (kind) {
            case 0:
                HajjListActivity activity = (HajjListActivity) target;
                int v2 = HajjListActivity.INITIAL_VALUE;
                // Kind 0 does not show the step directly. It queues a DeferredListAction through
                // the activity's runWhenConsented.
                DeferredListAction action = new DeferredListAction(activity, value, 0);
                activity.runWhenConsented(action);
                break;
            default:
                // The option is passed straight to onOptionSelected, with nothing queued in
                // between.
                DailyCardActivity.DaySelectedListener listener = (DailyCardActivity.DaySelectedListener) target;
                int page = DailyCardActivity.INITIAL_PAGE;
                listener.onOptionSelected(value);
                break;
        }
    }
}
