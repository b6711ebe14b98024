// Stand-in for a Facebook SDK tracker.
package events;

public final class Tracker {
    public static final Tracker INSTANCE = new Tracker();
    public static boolean enabled;

    public void start() {
    }
}
