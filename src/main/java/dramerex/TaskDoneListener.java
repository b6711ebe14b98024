package dramerex;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.account.AccountUtils;
import app.settings3.ReviewPrompter;

/**
 * kind picks the job and the two values must be the types that case casts to. Kind 2 settles an
 * e-mail confirmation check through finishCheck; kind 1 receives the in-app review flow request.
 */
public final class TaskDoneListener implements OnCompleteListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskDoneListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /** Ends a confirmation check with its status, freeing the check for the next caller. */
    public final void finishCheck(String status) {
        switch (kind) {
            case 2: {
                AccountUtils.busy = false;
                ((AccountUtils.ResultCallback) second).onResult(status);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Kind 1: a granted review flow is shown and the ask is counted for the caps that
     * ReviewPrompter checks; a refused one asks nothing.
     */
    @Override
    public final void onComplete(Task task) {
        if (kind == 1 && task.isSuccessful()) {
            Activity activity = (Activity) first;
            ((ad.g_2) second).a(activity, task.getResult());
            SharedPreferences prefs = ReviewPrompter.getPrefs(activity);
            prefs.edit().putInt("review_asked_count", prefs.getInt("review_asked_count", 0) + 1)
                    .putLong("review_last_asked_at", System.currentTimeMillis()).apply();
        }
    }
}
