// Stand-in for the Places SDK's internal clock.
package com.google.android.libraries.places.internal;

public interface a90 {
}
