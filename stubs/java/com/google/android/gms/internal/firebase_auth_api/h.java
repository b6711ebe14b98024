// Stand-in for Firebase Auth's internal copy of protobuf's list interface.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.List;

public interface h<E> extends List<E> {
}
