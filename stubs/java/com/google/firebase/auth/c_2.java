// Stand-in for Firebase Authentication.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Re-authenticates with an email credential. */
public class c_2 {
    public c_2(FirebaseAuth auth, boolean link, oe.q_2 user, oe.e_2 credential) {}

    /** Runs the operation: it fails, there is no sign-in service. */
    public Task<oe.d_2> a(FirebaseAuth auth, String tenant, String operation) {
        return Tasks.forException(new oe.i_2("ERROR_OPERATION_NOT_ALLOWED", "Sign-in is not available in this build."));
    }
}
