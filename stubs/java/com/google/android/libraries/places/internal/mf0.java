// Stand-in for the Places SDK's internal component configuration.
package com.google.android.libraries.places.internal;

public interface mf0 {
}
