// Stand-in for Firebase Auth's internal copy of protobuf's message schema.
package com.google.android.gms.internal.firebase_auth_api;

public interface d0_2<T> extends l0_2<T> {
    /** Merges the fields of a group from data[pos, limit) up to endGroup; returns the index after it. */
    int v(T message, byte[] data, int pos, int limit, int endGroup, sg_2 registers) throws zzaal;
}
