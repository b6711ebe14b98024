package state;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shared holder for a single atomic flag.
 */
public final class StateHolder {

    public static final class Flag {
        public final AtomicBoolean flag = new AtomicBoolean(false);
    }

    /**
     * One Flag instance is shared by all callers, and its flag starts false.
     */
    public static final Flag state = new Flag();
}
