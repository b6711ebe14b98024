/*
 * Volley string request that POSTs (method 1) the dua id as the form field "duaid" to the dua
 * click endpoint. The reply goes to a DuaResponseListener and any failure to a DuaErrorListener.
 */
package app.dua2;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class DuaClickRequest extends StringRequest {

    public final String duaId;

    public DuaClickRequest(DuaResponseListener responseListener,
                           DuaErrorListener volleyErrorListener, String duaId) {
        super(1, "http://api.duaservice.example/service/api/duaclick.php", responseListener, volleyErrorListener);
        this.duaId = duaId;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("duaid", duaId);
        return map;
    }
}
