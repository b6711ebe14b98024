/*
 * Handles a row pick from a QuranDialogs list. The row position selects a day count from
 * KhatamPlan.dayOptions, and a plan is started with that count. The optional completion then runs,
 * and the khatam invite is shown for the same count.
 */
package app.quran.ui;

import android.app.Activity;

import app.account.AccountInviteDialogs;

import com.Garvalix.QuranDialogs;

// Row chosen -> start the khatam plan for that option, run the completion, then show the invite.
public final class ReciterChoiceListener implements QuranDialogs.RowSelectedListener {
    public final Activity activity;
    public final Runnable completion;

    public ReciterChoiceListener(Activity activity, int[] options, Runnable completion) {
        this.activity = activity;
        this.completion = completion;
    }

    @Override
    public final void onRowSelected(int position) {
        int[] dayOptions = KhatamPlan.dayOptions;
        // position must be a valid index into dayOptions. Otherwise this throws before any plan is
        // started.
        int days = dayOptions[position];
        Activity activity = this.activity;
        KhatamPlan.startPlan(activity, days);
        Runnable completion = this.completion;
        if (completion != null) {
            completion.run();
        }

        AccountInviteDialogs.showKhatamInvite(activity, dayOptions[position]);
    }
}
