/*
 * Wraps a RamadanDay.RamadanDayState as a no-argument function. Calling invoke blocks the caller
 * on the state's latch until that latch lets it through, then returns the shared unit value.
 */
package app.await;

import functions.NoArgFunction;

import unit.UnitValue;

public final class AwaitAction implements NoArgFunction {
    public final RamadanDay.RamadanDayState awaitable;

    public AwaitAction(RamadanDay.RamadanDayState awaitable) {
        this.awaitable = awaitable;
    }

    @Override
    public final Object invoke() {
        try {
            // Blocks the calling thread, so invoke should not run where blocking is not allowed.
            this.awaitable.latch.await();
            return UnitValue.INSTANCE;
        } catch (Throwable thrown) {
            // Any failure, including the checked InterruptedException that await may raise, leaves
            // unchanged and is not wrapped; the throw keyword only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown whatever its
        // type.
        throw (T) thrown;
    }
}
