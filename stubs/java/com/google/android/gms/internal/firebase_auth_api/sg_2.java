// Stand-in for the decoding registers of Firebase Auth's internal protobuf copy.
package com.google.android.gms.internal.firebase_auth_api;

public final class sg_2 {
    public int a;
    public long b;
    public Object c;
}
