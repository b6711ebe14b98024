// Stand-in for Firebase Auth's internal copy of protobuf's message schema interface.
package com.google.android.gms.internal.firebase_auth_api;

public interface l0_2<T> {
    /** A new, empty message. */
    T zza();

    /** Merges the message's fields from data[pos, limit). */
    void g(T message, byte[] data, int pos, int limit, sg_2 registers) throws zzaal;

    /** Makes the message immutable. */
    void a(T message);
}
