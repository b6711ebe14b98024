// Stand-in for the Facebook SDK's app events key.
package tokens;

public final class AccessTokenAppId {
}
