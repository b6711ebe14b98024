// Stand-in for the Facebook SDK's app events key (application id and access token) as the app's
// code names it. No Facebook service is reached.
package events;

public final class EventSource {
}
