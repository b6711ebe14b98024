// Stand-in for the Places SDK's internal settings holder (obfuscated name as the app's copies use
// it): the mode b and the option c, whose default is d. As a provider it hands out itself.
package com.google.android.libraries.places.internal;

public final class bq implements zp {

    @Override
    public Object zzb() {
        return this;
    }
}
