// Stand-in for clearcut's internal copy of protobuf's list interface.
package com.google.android.gms.internal.clearcut;

public interface r0_2 {
}
