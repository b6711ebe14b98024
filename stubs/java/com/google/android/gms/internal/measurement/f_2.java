// Stand-in for the undefined value of the measurement SDK's script interpreter.
package com.google.android.gms.internal.measurement;

public final class f_2 implements n_2 {
    @Override
    public Boolean zzg() {
        return Boolean.FALSE;
    }
}
