/*
 * Declares gms Feature descriptors, each at version 1. GET_CREDENTIAL is exposed on its own, and
 * allFlags holds it together with CREDENTIAL_REGISTRY and CLEAR_REGISTRY, in that order.
 */
package lorsarix;

import com.google.android.gms.common.Feature;

public final class LorsaRix {
    public static final Feature GET_CREDENTIAL = new Feature("GET_CREDENTIAL", 1L);
    public static final Feature[] allFlags;

    static {
        Feature[] flags = new Feature[3];
        Feature credentialRegistry = new Feature("CREDENTIAL_REGISTRY", 1L);
        Feature clearRegistry = new Feature("CLEAR_REGISTRY", 1L);
        flags[0] = GET_CREDENTIAL;
        flags[1] = credentialRegistry;
        flags[2] = clearRegistry;
        allFlags = flags;
    }
}
