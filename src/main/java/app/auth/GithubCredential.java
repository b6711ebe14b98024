/*
 * Holds a GitHub access token; getProvider always answers the fixed id "github.com" whatever the
 * token holds.
 */
package app.auth;

/** A GitHub sign-in credential. */
public class GithubCredential extends Credential {
    public final String accessToken;

    public GithubCredential(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public String getProvider() {
        return "github.com";
    }
}
