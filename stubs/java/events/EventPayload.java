// Stand-in for the Facebook SDK's batch of app events waiting to be sent.
package events;

public final class EventPayload {
}
