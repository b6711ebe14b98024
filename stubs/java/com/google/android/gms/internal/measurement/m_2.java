// Stand-in for a callable of the measurement SDK's script interpreter.
package com.google.android.gms.internal.measurement;

import com.google.android.gms.internal.ads.yt;
import java.util.List;

public interface m_2 {
    /** Calls it in the scope with the arguments. */
    n_2 b(yt scope, List<n_2> args);
}
