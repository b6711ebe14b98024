// Mushaf page content: the sura numbers, ayah numbers and end-of-sura marks of a page's ayahs, in page order.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.List;

public final class g0_2 {
    /** The ayah number of each ayah on the page, as text. */
    public final List b;
    /** 1 where the ayah is the last of its sura on the page (always for the last one), else 0. */
    public final List c;
    /**
     * The output prefix (a g9_2) when the name serves Firebase's Tink copy as serialized key
     * parameters; a page has none.
     */
    public final Object d;

    public g0_2(List suras, List ayahs, List suraEnds) {
        this.b = ayahs;
        this.c = suraEnds;
        this.d = null;
    }
}
