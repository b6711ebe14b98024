// Stand-in for a flag of Play services measurement.
package com.google.android.gms.internal.measurement;

public final class ka_2 {
    public static final ka_2 b = new ka_2(0L);

    private final long value;

    private ka_2(long value) {
        this.value = value;
    }

    /** The current flag values. */
    public ka_2 zza() {
        return this;
    }

    /** The flag's value, boxed, as a value supplier hands it on. */
    public Object zzb() {
        return value;
    }

    /** The flag's value. */
    public long t() {
        return value;
    }
}
