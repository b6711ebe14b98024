package app.auth;

/** A Twitter sign-in credential: a token and its secret. */
public class TwitterCredential extends Credential {
    public final String token;
    public final String secret;

    public TwitterCredential(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }

    @Override
    public String getProvider() {
        return "twitter.com";
    }
}
