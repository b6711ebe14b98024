package app.audio.download2;

/** Runnable that does nothing. */
public final class NoOpTask implements Runnable {
    /**
     * Empty body: running it changes no state and never throws.
     */
    @Override
    public final void run() { }
}
