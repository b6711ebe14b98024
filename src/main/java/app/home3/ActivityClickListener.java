/*
 * Opens the KhatamDialogs chooser for the held activity. It passes a MultiTaskRunnable built from
 * the same activity with the value 6.
 */
package app.home3;

import android.app.Activity;
import android.view.View;

import com.PriteDex.MultiTaskRunnable;
import com.Garvalix.KhatamDialogs;

public final class ActivityClickListener implements View.OnClickListener {
    public final Activity activity;

    public ActivityClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Activity activity = this.activity;
        KhatamDialogs.showKhatamChooser(
                activity, new MultiTaskRunnable(activity, 6));
    }
}
