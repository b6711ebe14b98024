/*
 * Sets the owner's continuation slot to null through the shared contUpdater, then clears its
 * waiter node, and returns the unit value.
 */
package app.cancel;

import functions.CheckedChangeListener;

import common.UnitValue;

public final class ClearHandler implements CheckedChangeListener {
    public final Waiter owner;

    @Override
    public final Object invoke(final Object cause, final Object value, final Object context) {
        Waiter.contUpdater.set(this.owner, null);
        this.owner.clearWaiterNode(null);
        return UnitValue.INSTANCE;
    }

    public ClearHandler(final Waiter owner, final WaiterOptions options) {
        super();
        this.owner = owner;
    }
}
