// Stand-in for clearcut's internal copy of protobuf's Internal constants.
package com.google.android.gms.internal.clearcut;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class o0_2 {
    public static final Charset a = StandardCharsets.UTF_8;
}
