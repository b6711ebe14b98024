/*
 * Packs one of two deferred actions into a Runnable. Kind 0 grants a surah reward, and every other
 * kind delivers an onFailed callback with a Cronet response info and exception. The three slots
 * must hold the types that branch casts them to, or run throws ClassCastException.
 */
package app.settings3;

/**
 * Runnable whose action is chosen by {@code kind}; the three object slots
 * carry the arguments for that action.
 */
public final class PooledRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public PooledRunnable(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                RewardQuranHelper.grantSurahReward(
                        (android.app.Activity) first,
                        (QuranSettings) second,
                        (Runnable) third);
                return;
            default:
                org.chromium.net.impl.i_2.b_2 self =
                        (org.chromium.net.impl.i_2.b_2) first;
                org.chromium.net.UrlResponseInfo info =
                        (org.chromium.net.UrlResponseInfo) second;
                org.chromium.net.CronetException exc =
                        (org.chromium.net.CronetException) third;
                org.chromium.net.impl.i_2 outerEngine = self.this$0;
                try {
                    // A throw from onFailed is caught and passed to i_2.a together with the name
                    // "onFailed", so the two steps after it still run.
                    self.a.onFailed(outerEngine, info, exc);
                } catch (Exception e) {
                    org.chromium.net.impl.i_2.a(outerEngine, "onFailed", e);
                }
                // self.d() and the decrement run whether or not the callback threw.
                self.d();
                outerEngine.s.e.decrementAndGet();
                return;
        }
    }
}
