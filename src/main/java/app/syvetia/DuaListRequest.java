package app.syvetia;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * POST request for one page of the all-duas list.
 */
public final class DuaListRequest extends StringRequest {

    public DuaListRequest(DuaListResponseListener onSuccess,
                          DuaListErrorListener onError) {

        super(Method.POST, "http://api.example/api/getdua.php", onSuccess, onError);
    }

    private Map<String, String> params;

    // Each request asks for the next page of 25 duas
    @Override
    public Map<String, String> getParams() {
        if (params != null) {
            return params;
        }
        // endLimit grows by 25 once per request. The first request sends startlimit 0 and endlimit 25;
        // the next, after loadDuas moves endLimit into startLimit, sends 25 and 50.
        DuaRequestFragment.endLimit = DuaRequestFragment.endLimit + 25;
        params = new HashMap<>();

        params.put("startlimit", DuaRequestFragment.startLimit + "");
        params.put("endlimit", DuaRequestFragment.endLimit + "");
        return params;

    }

}
