/*
 * Supplies builders: each builder() call returns a new b_2 typed as sf0.
 */
package com.google.android.libraries.places;

import com.google.android.libraries.places.internal.sf0;

class Hilt_ReleaseSdkRoot_SdkRoot {
    public static sf0 builder() {
        return new b_2();
    }

    public Hilt_ReleaseSdkRoot_SdkRoot() {
    }
}
