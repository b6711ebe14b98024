// Stand-in for the Facebook SDK's app events queue, which the app's code names only as the key of
// its crash shield. No Facebook service is reached.
package events;

public final class EventQueue {
}
