package export;

import actions.DeleteConfirmAction;

/**
 * Holder for a {@link DeleteConfirmAction} reference.
 */
public final class ServiceHolder {
    /**
     * Set once in the constructor and never reassigned.
     */
    public final DeleteConfirmAction service;

    public ServiceHolder(DeleteConfirmAction service) {
        this.service = service;
    }
}
