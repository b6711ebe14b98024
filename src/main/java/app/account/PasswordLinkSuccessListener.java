/*
 * Runs after the Firebase email/password account is created. It records and logs a password
 * sign-in and stores the verify opt-in. If there is a user and a non-empty name, it submits an
 * update request built from the name and hands the outcome, with the same AccountResultHandler, to
 * ResultHandler. Otherwise it requests a verification email straight away through
 * CreateResultCallback.
 */
package app.account;

import android.app.Activity;

import app.scheduler2.ResultHandler;
import com.google.android.gms.internal.firebase_auth_api.f2_2;
import com.google.android.gms.internal.firebase_auth_api.j2_2;
import com.google.android.gms.internal.firebase_auth_api.p1_2;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;

final class PasswordLinkSuccessListener implements OnSuccessListener<oe.d_2> {
    private final boolean keepSignedIn;
    private final FirebaseAuth auth;
    private final Activity activity;
    private final AccountResultHandler callback;
    private final String email;

    PasswordLinkSuccessListener(Activity activity, boolean keepSignedIn, FirebaseAuth auth, String email, AccountResultHandler callback) {
        this.keepSignedIn = keepSignedIn;
        this.activity = activity;
        this.auth = auth;
        this.email = email;
        this.callback = callback;
    }

    @Override
    public void onSuccess(oe.d_2 result) {
        final Activity activity = this.activity;
        AccountUtils.recordSignIn(activity, "password");
        AccountUtils.logSignIn(activity, "password", true);
        AccountUtils.saveVerifyOptIn(activity, keepSignedIn);
        oe.q_2 user = auth.d();
        // The field named email holds the name field's text from CreateAccountClickListener; it is
        // trimmed and passed through truncate with 100, and null becomes an empty string.
        String givenName = email == null ? "" : AccountUtils.truncate(100, email.trim());
        // With user null or an empty name, the update is skipped and the flow goes straight to the
        // verification email.
        if (user != null && !givenName.isEmpty()) {
            oe.c0_2 request = new oe.c0_2(givenName, null, false, false);
            // The request is built on the instance for the user's app, with the same handler set
            // on both of its handler fields, then submitted through that instance.
            FirebaseAuth authCopy = FirebaseAuth.getInstance(user.P());
            j2_2 irSign = authCopy.e;
            FirebaseAuth.c_2 resultHandler = authCopy.new c_2();
            f2_2 task = new p1_2(request);
            task.d(authCopy.a);
            task.d = user;
            task.e = resultHandler;
            task.f = resultHandler;
            irSign.a(task).addOnCompleteListener(new ResultHandler(activity, callback));
        } else {
            AccountUtils.requestVerificationEmail(activity, new CreateResultCallback(activity, callback));
        }
    }
}
