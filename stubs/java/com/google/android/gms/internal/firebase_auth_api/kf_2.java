// Stand-in for Firebase Authentication's record of an enrolled second factor.
package com.google.android.gms.internal.firebase_auth_api;

public final class kf_2 {
    public final String a;
    public final String b;
    public final long c;
    public final String d;

    public kf_2(String id, String displayName, long enrollmentTime, String phoneNumber) {
        this.a = id;
        this.b = displayName;
        this.c = enrollmentTime;
        this.d = phoneNumber;
    }
}
