// Stand-in for android-youtube-player's player listener.
package listeners;

public interface EventListener {
    /** The player is ready, or its API changed. */
    void onEvent(Object player);

    /** An event the player reports with a value: a state change, its playback quality or rate. */
    void onEvent(Object player, Object value);
}
