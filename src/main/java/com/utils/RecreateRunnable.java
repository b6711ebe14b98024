/*
 * When run, recreates the BookViewQuran activity held by the given RecreateHandler.
 */
package com.utils;

public final class RecreateRunnable implements Runnable {
    public final BookViewQuran.RecreateHandler target;

    public RecreateRunnable(BookViewQuran.RecreateHandler target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.bookView.recreate();
    }
}
