// Held out: androidx.webkit's start-up result relay, a library's deferred getter (u8/t8) and
// Cronet's Java URL request read step, merged into c_2; the program builds none of them.
package androidx.credentials.playservices;

import android.os.Handler;
import android.os.Looper;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;

import app.cards3.MultiTaskRunnable2;

import java.io.IOException;

import org.chromium.net.impl.h_2;
import org.chromium.net.impl.j_2;

import app.quran.ui.TaskRunnable2;

public final class c_2Internals implements WebViewCompat.WebViewStartUpCallback, u8.b_2.a_2, j_2.a_2 {
    public final int kind;
    public final Object target;

    @Override
    public Object d() {
        return ((t8.c_2) target).g();
    }

    @Override
    public void run() throws IOException {
        h_2 req = (h_2) target;
        // The read runs on the calling thread before TaskRunnable2 is handed to executor c.
        req.d.read(req, req.e);
        req.c.execute(new TaskRunnable2(req, 8));
    }

    @Override
    public void onSuccess(WebViewStartUpResult webViewStartUpResult) {
        WebViewCompat.WebViewStartUpCallback callback = (WebViewCompat.WebViewStartUpCallback) target;
        // The result is re-posted to the main looper, so the wrapped callback runs on the main
        // thread whatever thread startup finished on.
        new Handler(Looper.getMainLooper()).post(new MultiTaskRunnable2(1, callback, webViewStartUpResult));
    }

    public c_2Internals(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
