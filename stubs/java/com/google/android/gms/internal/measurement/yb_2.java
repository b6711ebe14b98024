// Stand-in for an internal flag registry of Firebase Analytics.
package com.google.android.gms.internal.measurement;

public final class yb_2 {
    public static final yb_2 c = new yb_2();

    public final Supplier b = new Supplier();

    public static final class Supplier {
        private final zb_2 flags = new zb_2();

        public Object zza() {
            return flags;
        }
    }
}
