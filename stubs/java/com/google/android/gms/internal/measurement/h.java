// Stand-in for a function value of the measurement SDK's script interpreter.
package com.google.android.gms.internal.measurement;

public abstract class h implements n_2, m_2 {
    @Override
    public Boolean zzg() {
        return Boolean.TRUE;
    }
}
