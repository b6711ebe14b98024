/*
 * Holds a Facebook access token; getProvider always answers the fixed id "facebook.com" whatever
 * the token holds.
 */
package app.auth;

/** A Facebook sign-in credential. */
public class FacebookCredential extends Credential {
    public final String accessToken;

    public FacebookCredential(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public String getProvider() {
        return "facebook.com";
    }
}
