/*
 * Collects disposables in a LinkedList created on the first add, with a volatile disposed flag
 * read outside the lock and checked again inside it. dispose swaps the list out under the lock,
 * then disposes each member outside it, so a throwing member does not stop the rest. Once
 * disposed, remove returns false and add disposes its argument at once.
 */
package disposables;

import com.google.android.gms.internal.firebase_auth_api.q8;

import exceptions.CompositeException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import reactive.Disposable;
import util.ExceptionHelper;

/**
 * A disposable container that can hold onto multiple other disposables.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Null until the first add and again after dispose.
     */
    public LinkedList disposables;

    public volatile boolean disposed;

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        List set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = disposables;
            disposables = null;
        }

        // Null when dispose runs before any add.
        if (set == null) {
            return;
        }

        List errors = null;

        for (Object o : set) {
            try {
                ((Disposable)o).dispose();
            } catch (Throwable ex) {
                q8.k(ex);
                if (errors == null) {
                    errors = new ArrayList<>();
                }
                errors.add(ex);
            }
        }

        // A single failure is rethrown through ExceptionHelper.wrap; two or more go out together
        // in a CompositeException, after every member has been tried.
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrap((Throwable)errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public boolean remove(Disposable disposable) {
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            LinkedList list = disposables;
            if (list == null || !list.remove(disposable)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean delete(Disposable disposable) {
        // Disposes only what this container actually held; an absent member or a disposed
        // container returns false without touching the argument.
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Disposable disposable) {
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    LinkedList set = disposables;
                    if (set == null) {
                        set = new LinkedList();
                        disposables = set;
                    }

                    set.add(disposable);

                    return true;
                }
            }
        }
        disposable.dispose();
        return false;
    }
}
