package listeners;

/** A host of listeners; CardEditActivityHolder is one of its Listeners. */
public interface ListenerHost {
    interface Listener {
    }
}
