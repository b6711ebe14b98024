// Stand-in for the event type handed to listeners and sinks.
package events;

public final class Event {
}
