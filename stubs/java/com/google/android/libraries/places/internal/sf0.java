// Stand-in for the Places SDK's internal component builder.
package com.google.android.libraries.places.internal;

public interface sf0 {
    sf0 a(mf0 config);
}
