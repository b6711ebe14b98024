// Stand-in for clearcut's internal copy of protobuf's list interface, by its obfuscated name.
package com.google.android.gms.internal.clearcut;

public interface r0_2 {
}
