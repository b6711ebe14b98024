// Stand-in for the event type the app's code hands to listeners and sinks (a player's state event,
// a component event): only the type.
package events;

public final class Event {
}
