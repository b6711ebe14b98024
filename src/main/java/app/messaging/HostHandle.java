package app.messaging;

/** Holds the object that a view reports back to, such as the moon screen a time ruler drives. */
public final class HostHandle {
    public final Object target;

    public HostHandle(Object target) {
        this.target = target;
    }
}
