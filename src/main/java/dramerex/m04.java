package dramerex;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.account.AccountUtils;

/**
 * kind picks the job and the two values must be the types that case casts to. Kind 2 settles an
 * e-mail confirmation check through c; kind 1 (the in-app review flow) is not handled here.
 */
public final class m04 implements OnCompleteListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public m04(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /** Ends a confirmation check with its status, freeing the check for the next caller. */
    public final void c(String status) {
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

    @Override
    public final void onComplete(Task task) {
    }
}
