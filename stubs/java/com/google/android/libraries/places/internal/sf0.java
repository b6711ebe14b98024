// Stand-in for the Places SDK's internal component builder (obfuscated name as the app's copies
// of the SDK's wiring use it): takes the configuration and returns itself.
package com.google.android.libraries.places.internal;

public interface sf0 {
    sf0 a(mf0 config);
}
