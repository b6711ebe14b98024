/*
 * Handles a cancellation by clearing the owning Waiter's waiter node with a null argument, then
 * returns the shared unit value.
 */
package app.cancel;

import functions.SuspendAction;

import common.UnitValue;

public final class CancelCallback implements SuspendAction {
    public final Waiter owner;

    @Override
    public final Object invoke(final Object cause) {
        this.owner.clearWaiterNode(null);
        return UnitValue.INSTANCE;
    }

    public CancelCallback(final Waiter owner, final WaiterOptions options) {
        super();
        this.owner = owner;
    }
}
