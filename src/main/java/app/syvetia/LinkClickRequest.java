/*
 * Volley string request that reports a link click to a tracking endpoint, sending the link id as a
 * form parameter.
 */
package app.syvetia;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class LinkClickRequest extends StringRequest {
    public final String linkId;

    public LinkClickRequest(LinkReadResponseListener listenerWrapper, LinkErrorListener errorListenerWrapper, String linkId) {
        // Method 1 is Volley's POST, so the map from getParams is sent as the form body.
        super(1, "http://www.tracker.example/app/api/islamiclinkclick.php", listenerWrapper, errorListenerWrapper);
        this.linkId = linkId;
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap hashMap = new HashMap();
        hashMap.put("id", this.linkId);
        return hashMap;
    }
}
