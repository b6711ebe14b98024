// Stand-in for Firebase Auth's internal sign-in request built from a provider credential.
package com.google.android.gms.internal.firebase_auth_api;

public class dg_2 {
    public final String idToken;
    public final String accessToken;
    public final String providerId;
    public final String secret;
    public final String authCode;
    public final String tenantId;
    public final String pendingToken;
    public final String rawNonce;

    public dg_2(String idToken, String accessToken, String providerId, String secret, String authCode,
            String tenantId, String pendingToken, String rawNonce) {
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.providerId = providerId;
        this.secret = secret;
        this.authCode = authCode;
        this.tenantId = tenantId;
        this.pendingToken = pendingToken;
        this.rawNonce = rawNonce;
    }
}
