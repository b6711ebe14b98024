/*
 * Runnable whose only work is calling AdsGate.flushPending on the running thread.
 */
package app.settings3;

public final class ZalreLiaRunner implements Runnable {
    @Override
    public void run() {
        AdsGate.flushPending();
    }
}
