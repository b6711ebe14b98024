package disposables;

import dramerex.FivePartJoin;

import java.util.concurrent.atomic.AtomicReference;

import reactive.Disposable;

/**
 * Holds a single disposable that can be swapped while the holder is active.
 */
public final class DisposableHolder extends AtomicReference<Disposable> implements Disposable {

    /**
     * Sets a new disposable on this holder and disposes the previous one,
     * reacting to a parallel dispose() call by disposing the new value immediately.
     *
     * @param v the new Disposable, may be null
     */
    public void subscribe(Disposable v) {
        Disposable current;
        do {
            current = get();
            if (current == DisposableHelper.DISPOSED) {
                if (v != null) {
                    v.dispose();
                }
                return;
            }
        } while (!FivePartJoin.c(this, current, v));
        if (current != null) {
            current.dispose();
        }
    }

    /**
     * Returns true if this container has been disposed.
     * @return true if this container has been disposed
     */
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }
}
