// Stand-in for Firebase Auth's internal sign-in request built from a provider credential.
package com.google.android.gms.internal.firebase_auth_api;

public class dg_2 {
    public dg_2(String idToken, String accessToken, String providerId, String secret, String authCode,
            String tenantId, String pendingToken, String rawNonce) {
    }
}
