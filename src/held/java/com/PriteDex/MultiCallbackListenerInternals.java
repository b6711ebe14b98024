// Held out: a library's guarded critical section (Guard.Section running a Source, used by the held
// scheduler's JobRunner), merged into MultiCallbackListener; the program runs no such section.
package com.PriteDex;

import guard.Guard;
import source.Source;

public final class MultiCallbackListenerInternals implements Guard.Section {
    public final Object target;

    public MultiCallbackListenerInternals(Object target) {
        this.target = target;
    }

    /**
     * Returns whatever the Source produces; its exceptions propagate to the Guard caller.
     */
    @Override // guard.Guard.Section
    public final Object execute() {
        return ((Source) this.target).produce();
    }
}
