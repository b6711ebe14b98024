// Stand-in for Firebase Authentication.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Creates an account with email and password. */
public class e_2 {
    public e_2(FirebaseAuth auth, String email, String password) {}

    /** Runs the operation: it fails, there is no sign-in service. */
    public Task<oe.d_2> a(FirebaseAuth auth, String tenant, String operation) {
        return Tasks.forException(new oe.i_2("ERROR_OPERATION_NOT_ALLOWED", "Sign-in is not available in this build."));
    }
}
