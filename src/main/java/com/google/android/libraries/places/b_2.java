/*
 * Builder for the mf0 config: a stores it in field a and returns this same builder.
 */
package com.google.android.libraries.places;

import com.google.android.libraries.places.internal.mf0;
import com.google.android.libraries.places.internal.sf0;

public final class b_2 implements sf0 {
    public mf0 a;

    @Override
    public final b_2 a(mf0 config) {
        this.a = config;
        return this;
    }
}
