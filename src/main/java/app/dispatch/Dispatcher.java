package app.dispatch;

/** Runs blocks of work somewhere: on a thread, a pool or a queue. */
public abstract class Dispatcher {
    public abstract void dispatch(Runnable block);
}
