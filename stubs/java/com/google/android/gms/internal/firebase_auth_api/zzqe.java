// Stand-in for Firebase Auth's internal JSON parse error.
package com.google.android.gms.internal.firebase_auth_api;

public class zzqe extends RuntimeException {
    public zzqe(String message, Throwable cause) {
        super(message, cause);
    }
}
