// Stand-in for Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** The authentication backend client: there is no backend, so each request fails. */
public class j2_2 {
    public <T> Task<T> a(f2_2 request) {
        return Tasks.forException(new oe.i_2("ERROR_OPERATION_NOT_ALLOWED", "Sign-in is not available in this build."));
    }
}
