// Stand-in for the Places SDK's internal provider type.
package com.google.android.libraries.places.internal;

public interface zp {
    Object zzb();
}
