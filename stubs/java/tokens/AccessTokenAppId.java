// Stand-in for the Facebook SDK's app events key (application id with access token), as the app's
// code names it: only the type the events are kept under.
package tokens;

public final class AccessTokenAppId {
}
