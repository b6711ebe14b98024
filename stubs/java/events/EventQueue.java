// Stand-in for the Facebook SDK's app events queue.
package events;

public final class EventQueue {
}
