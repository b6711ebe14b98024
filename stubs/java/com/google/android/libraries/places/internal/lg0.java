// Stand-in for the Places SDK's internal per-call options.
package com.google.android.libraries.places.internal;

public interface lg0 {
}
