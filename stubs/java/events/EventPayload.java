// Stand-in for the Facebook SDK's batch of app events waiting to be sent, as the app's code names
// it. No Facebook service is reached, so a batch is only kept (EventStore).
package events;

public final class EventPayload {
}
