/*
 * Runs a Firebase Auth request that pairs the held user with a supplied credential, and sends the
 * outcome to a delete-account callback. When no credential is given, no request is made and the
 * caller's result string goes straight to the callback. Otherwise the request built depends on the
 * credential's kind: email with a "password" marker, other email, phone (oe.w_2), or anything
 * else. Each request's task gets a DeleteBackupSuccessListener and a ReauthFailureListener. Both
 * listeners are built from the same flag, view, user and callback.
 */
package app.account;

import app.backup.CloudBackup;

import com.PriteDex.Settingview;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.f2_2;
import com.google.android.gms.internal.firebase_auth_api.j2_2;
import com.google.android.gms.internal.firebase_auth_api.q2_2;
import com.google.android.gms.internal.firebase_auth_api.t1_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

public final class CredentialSignIn {

    public final Settingview settingsView;
    public final DeleteAccountCallback callback;
    public final oe.q_2 user;
    /**
     * Controls whether the deleting state is cleared on the no-credential path. It is also handed
     * to both task listeners.
     */
    public final boolean flag;
    public final String tag;

    public CredentialSignIn(Settingview settingsView, String tag, oe.q_2 user, DeleteAccountCallback callback, boolean flag) {
        this.flag = flag;
        this.settingsView = settingsView;
        this.callback = callback;
        this.user = user;
        this.tag = tag;
    }

    public final void signInWithCredential(oe.c_2 credential, String result) {
        boolean flag = this.flag;
        Settingview settingsView = this.settingsView;
        DeleteAccountCallback callback = this.callback;

        // With a null credential the deleting state is cleared only when flag is false. In either
        // case the callback receives the caller's result unchanged.
        if (credential == null) {
            if (!flag) {
                CloudBackup.setDeleting(settingsView, false);
            }
            callback.onResult(result);
            return;
        }

        oe.q_2 user = this.user;
        FirebaseAuth auth = FirebaseAuth.getInstance(user.P());

        // The branches below test the value returned by w(), not the argument passed in.
        oe.c_2 credentialCopy = credential.w();

        Task task;
        if (credentialCopy instanceof oe.e_2) {
            oe.e_2 emailCred = (oe.e_2) credentialCopy;

            // A "password" email credential builds the c_2 request with false and auth.m. Any
            // other email credential builds it with true and auth.l instead.
            if ("password".equals(emailCred.y())) {
                task = new com.google.firebase.auth.c_2(auth, false, user, emailCred).a(auth, auth.j, auth.m);
            } else {
                String emailLink = emailCred.h;
                com.google.android.gms.common.internal.r_2.f(emailLink);

                // When auth.k(h) is true, no request is sent at all. The task fails at once with
                // an exception built from a Status of code 17072.
                if (auth.k(emailLink)) {
                    task = Tasks.forException(t1_2.a(new Status(17072, (String) null)));
                } else {
                    task = new com.google.firebase.auth.c_2(auth, true, user, emailCred).a(auth, auth.j,
                            auth.l);
                }
            }
        } else if (credentialCopy instanceof oe.w_2) {
            oe.w_2 phoneCred = (oe.w_2) credentialCopy;
            FirebaseAuth.c_2 listener = auth.new c_2();

            // The phone request is built from the credential and auth.j. Before its fields are
            // set, q2_2.a() runs, which only this branch calls.
            f2_2 request = new com.google.android.gms.internal.firebase_auth_api.e1(phoneCred, auth.j);
            j2_2 authClient = auth.e;

            authClient.getClass();
            q2_2.a();

            request.d(auth.a);
            // d takes the user, and e and f both take the same listener instance. The
            // other-credential branch sets these fields the same way.
            request.d = user;
            request.e = listener;
            request.f = listener;
            task = authClient.a(request);
        } else {
            // Every credential kind that is neither email nor phone goes through a y0_2 request,
            // built together with the user's L() value.
            String accessToken = user.L();
            FirebaseAuth.c_2 listener = auth.new c_2();

            f2_2 request = new com.google.android.gms.internal.firebase_auth_api.y0_2(credentialCopy, accessToken);
            j2_2 authClient = auth.e;

            authClient.getClass();

            request.d(auth.a);
            request.d = user;
            request.e = listener;
            request.f = listener;
            task = authClient.a(request);
        }

        // Both listeners are attached to whichever task was chosen, including the task that fails
        // at once.
        task.addOnSuccessListener(new DeleteBackupSuccessListener(flag, settingsView, callback, user))
                .addOnFailureListener(new ReauthFailureListener(settingsView, tag, user, callback, flag));
    }
}
