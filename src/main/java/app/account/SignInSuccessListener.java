package app.account;

import android.app.Activity;

import com.google.android.gms.tasks.OnSuccessListener;

/** After a successful sign-in, ensures the user's profile doc and hands the result on. */
public final class SignInSuccessListener implements OnSuccessListener<oe.d_2> {
    public final Activity activity;
    public final boolean optIn;
    public final SignUpResultHandler callback;

    public SignInSuccessListener(Activity a, SignUpResultHandler r, boolean o) {
        activity = a;
        optIn = o;
        callback = r;
    }

    @Override
    public final void onSuccess(oe.d_2 authResult) {
        // The auth result is not read; the user doc check uses the current user and the optIn
        // given at construction.
        AccountUtils.ensureUserDoc(activity, optIn, new SignInResultHandler(activity, callback));
    }
}
