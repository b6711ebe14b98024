/*
 * Closes the dua request activity when the view is tapped, by calling finish on the activity
 * passed to the constructor.
 */
package app.syvetia;

import android.view.View;

import com.Melletix.DuaRequestActivity;

/**
 * Handles finish button click
 */
public final class FinishClickListener implements View.OnClickListener {
    public final DuaRequestActivity activity;

    public FinishClickListener(DuaRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
