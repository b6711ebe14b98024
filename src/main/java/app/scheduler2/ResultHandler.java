/*
 * When the wrapped task completes, starts a verification-email request for the activity and sends
 * its result to a CreateResultCallback built from the same activity and AccountResultHandler.
 */
package app.scheduler2;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.account.AccountResultHandler;
import app.account.AccountUtils;
import app.account.CreateResultCallback;

public final class ResultHandler implements OnCompleteListener {

    /**
     * first must be an Activity and second an AccountResultHandler, because onComplete casts both
     * and throws ClassCastException otherwise.
     */
    public final Object first;
    public final Object second;

    public ResultHandler(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onComplete(Task task) {
        Activity activity = (Activity) this.first;
        AccountResultHandler eventBus = (AccountResultHandler) this.second;

        // Asks for the verification email whatever the task outcome; task is never inspected.
        AccountUtils.requestVerificationEmail(activity, new CreateResultCallback(activity, eventBus));
    }
}
