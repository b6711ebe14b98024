// Held out: Cronet's response-started step (the request's state moved from 1 to 4, then the
// callback told), merged into CallbackAdapter; the program builds no Cronet request.
package app.cards3;

import org.chromium.net.impl.i_2;

public final class CallbackAdapterInternals implements org.chromium.net.impl.j_2.a_2 {
    public final int kind;
    public final Object target;

    public CallbackAdapterInternals(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // org.chromium.net.impl.j_2.a_2
    public final void run() {
        i_2.b_2 callback = (i_2.b_2) target;
        i_2 request = callback.this$0;
        // The swap is atomic: only the call that moves the value from 1 to 4 reports the start,
        // and a concurrent call loses the swap and does nothing.
        if (request.f.compareAndSet(1, 4)) {
            callback.a.onResponseStarted(request, request.o);
        }
    }
}
