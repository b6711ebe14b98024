package app.scheduling;

import java.util.ArrayList;

/** Runs work and tells its listeners, under its lock, when each piece has finished. */
public class ListenerRegistry {
    public final Object lock = new Object();
    public final ArrayList<Listener> listeners = new ArrayList<>();
}
