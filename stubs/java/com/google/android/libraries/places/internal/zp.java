// Stand-in for the Places SDK's internal provider type (obfuscated name as the app's copies of the
// SDK's wiring use it): hands out one dependency.
package com.google.android.libraries.places.internal;

public interface zp {
    Object zzb();
}
