// Held out: Cronet's Java URL request upload step (connecting the output channel before the next
// provider read), merged into a_2; the program builds no Cronet request.
package androidx.credentials.playservices;

import java.io.IOException;
import java.nio.channels.Channels;

import org.chromium.net.impl.h_2;
import org.chromium.net.impl.i_2;
import org.chromium.net.impl.j_2;

public final class a_2Internals implements j_2.a_2 {

    public final Object target;

    public a_2Internals(Object obj) {
        this.target = obj;
    }

    @Override
    public void run() throws IOException {
        h_2 req = (h_2) target;
        i_2.c_2 selfCall = (i_2.c_2) req;
        // `target` must be an i_2.c_2, since it is cast both to h_2 and to i_2.c_2.
        if (selfCall.k == null) {
            // l is set to 10 before connect() and 12 after it, so a failure inside connect()
            // leaves 10.
            selfCall.this$0.l = 10;
            selfCall.i.setDoOutput(true);
            selfCall.i.connect();
            selfCall.this$0.l = 12;
            selfCall.k = Channels.newChannel(selfCall.l = selfCall.i.getOutputStream());
        }
        // a is reset to 0 before the next step is scheduled.
        req.a.set(0);
        req.b(new c_2Internals(req, 10), "readFromProvider");
    }
}
