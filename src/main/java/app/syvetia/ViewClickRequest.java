/*
 * Volley string request that reports a verse view to a tracking endpoint, posting the verse id as
 * form field "id".
 */
package app.syvetia;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class ViewClickRequest extends StringRequest {
    public final String verseId;

    public ViewClickRequest(ViewReadResponseListener listenerWrapper, ViewErrorListener errorListenerWrapper, String verseId) {
        // Method 1 is Volley's POST; the parameters below form the request body.
        super(1, "http://www.tracker.example/app/api/islamicviewclick.php", listenerWrapper, errorListenerWrapper);
        this.verseId = verseId;
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap hashMap = new HashMap();
        hashMap.put("id", this.verseId);
        return hashMap;
    }
}
