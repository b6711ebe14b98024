/*
 * Adapts a three-argument callback to TaskCoordinator.release: each call releases the owning
 * coordinator, whatever the arguments, and returns the unit value.
 */
package app.cancel;

import functions.CheckedChangeListener;

import common.UnitValue;

public final class ReleaseHandler implements CheckedChangeListener {
    public final TaskCoordinator owner;

    @Override
    public final Object invoke(final Object cause, final Object value, final Object context) {
        this.owner.release();
        return UnitValue.INSTANCE;
    }

    public ReleaseHandler(final TaskCoordinator owner) {
        super();
        this.owner = owner;
    }
}
