// Stand-in for the Places SDK's internal interface of its requests and results.
package com.google.android.libraries.places.internal;

import com.google.android.gms.tasks.CancellationToken;

public interface eg0 {
    default CancellationToken getCancellationToken() {
        return null;
    }

    default CancellationToken a() {
        return getCancellationToken();
    }
}
