// Stand-in for the Places SDK's internal interface of its requests and results (obfuscated name
// as the app's model classes implement it): the token that cancels a request, none by default.
// Request classes override one of the two names.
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
