/*
 * A Runnable whose run method does nothing.
 */
package com.CydeNex;

public final class NoOpRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
