package app.auth;

import com.google.android.gms.internal.firebase_auth_api.dg_2;

/**
 * A credential of a generic OAuth provider. A credential that came back from the server keeps its
 * request, which is then used as it is.
 */
public class OAuthProviderCredential extends Credential {
    public final String providerId;
    public final String idToken;
    public final String accessToken;
    public final String secret;
    public final String pendingToken;
    public final String rawNonce;
    public final dg_2 cachedRequest;

    public OAuthProviderCredential(String providerId, String idToken, String accessToken, String secret,
            String pendingToken, String rawNonce, dg_2 cachedRequest) {
        this.providerId = providerId;
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.secret = secret;
        this.pendingToken = pendingToken;
        this.rawNonce = rawNonce;
        this.cachedRequest = cachedRequest;
    }

    @Override
    public String getProvider() {
        return providerId;
    }
}
