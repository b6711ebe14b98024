// Stand-in for the Facebook SDK's app events key.
package events;

public final class EventSource {
}
