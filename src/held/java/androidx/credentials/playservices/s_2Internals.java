// Held out: Cronet's Java URL request start step (opening the connection, headers, upload or
// connect), merged into s_2; the program builds no Cronet request.
package androidx.credentials.playservices;

import app.messaging.i1_2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.PriteDex.ActionRunnable;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

import org.chromium.net.impl.i_2;
import org.chromium.net.impl.j_2;

import vn.d0_2;
import vn.j0_2;
import vn.z_2;

/**
 * Runs one start step for an i_2 request held in target: it opens an HttpURLConnection into req.q,
 * copies headers and method, then either hands off to an upload writer stored in req.r or connects
 * directly and schedules the header step.
 */
public final class s_2Internals implements j_2.a_2 {

    public final Object target;

    @Override
    public void run() throws IOException {
        i_2 req = (i_2) target;
        // When the request's state counter f reads 8, the step returns before any connection is
        // opened.
        if (req.f.get() == 8) {
            return;
        }
        URL url = new URL(req.m);
        // Any connection left from an earlier run is disconnected and cleared first, so req.q
        // never holds two live connections.
        if (req.q != null) {
            req.q.disconnect();
            req.q = null;
        }
        // A v of -1 means no network handle was given; any other value must match the handle of a
        // network the system currently reports.
        boolean bindToBoundNetwork = req.v != -1;
        if (bindToBoundNetwork) {
            ConnectivityManager cm = (ConnectivityManager) req.s.g.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network targetNetwork = null;
            for (Network nw : cm.getAllNetworks()) {
                if (nw.getNetworkHandle() == req.v) {
                    targetNetwork = nw;
                    break;
                }
            }
            // If no current network has that handle, the step throws d0_2 rather than falling back
            // to the default route.
            if (targetNetwork == null) {
                throw new d0_2();
            }
            req.q = (HttpURLConnection) targetNetwork.openConnection(url);
        } else {
            req.q = (HttpURLConnection) url.openConnection();
        }
        // Redirects are not followed by HttpURLConnection itself, so every redirect response
        // reaches the request's own handling.
        req.q.setInstanceFollowRedirects(false);
        // A caller-supplied User-Agent is kept; req.c fills it in only when the header map has
        // none.
        if (!req.d.containsKey("User-Agent")) {
            req.d.put("User-Agent", req.c);
        }
        for (Map.Entry header : (Set<Map.Entry>) req.d.entrySet()) {
            req.q.setRequestProperty((String) header.getKey(), (String) header.getValue());
        }
        req.q.setRequestMethod(req.i);
        j0_2 upload = req.j;
        // With an upload body, the writer is stored in req.r so teardown can later close its
        // output channel; last is true only when e holds exactly one entry.
        if (upload != null) {
            i_2.c_2 writer = req.new c_2(req.k, req.b, req.q, upload);
            req.r = writer;
            boolean last = (req.e.size() == 1);
            writer.b(new z_2(writer, last), "start");
        } else {
            // Without a body, the connection is made here; l reads 10 during connect() and 13
            // afterwards, so its value shows whether connect() returned.
            req.l = 10;
            req.q.connect();
            req.l = 13;
            req.d(new ActionRunnable(5, req,
                    new i1_2(req)), "fireGetHeaders");
        }
    }

    public s_2Internals(Object obj) {
        this.target = obj;
    }
}
