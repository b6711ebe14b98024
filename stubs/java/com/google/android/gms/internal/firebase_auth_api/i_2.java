// Stand-in for Firebase Auth's internal copy of protobuf's Internal constants.
package com.google.android.gms.internal.firebase_auth_api;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class i_2 {
    public static final Charset a = StandardCharsets.UTF_8;
}
