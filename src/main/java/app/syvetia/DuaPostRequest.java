/*
 * Volley string request that POSTs a new dua as form fields built from the activity's name and
 * description inputs plus the user's stored city and country.
 */
package app.syvetia;

import com.Melletix.DuaRequestActivity;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.settings.AppSettings2;

/**
 * POST request for submitting a new dua
 */
public final class DuaPostRequest extends StringRequest {
    public final DuaRequestActivity activity;
    
    public DuaPostRequest(DuaRequestActivity act, 
                   DuaSubmitResponseListener listener,
                   ErrorLogListener errorListener) {
        super(Request.Method.POST, 
                "https://duaserver.example/api/newdua.php",
                listener,
                errorListener);
        this.activity = act;
    }

    @Override
    public final Map<String, String> getParams() {
        // getParams runs when Volley builds the request body, so the text fields are read at send
        // time, not when the request is constructed.
        Map<String, String> params = new HashMap<>();
        params.put("name", activity.etName.getText().toString());
        params.put("dua", activity.etDescription.getText().toString());
        params.put("city", AppSettings2.userCity);
        params.put("country", AppSettings2.userCountry);
        // The pattern h:m:s a has no zero padding, so 3:07:05 PM is sent as 3:7:5 PM.
        params.put("time", new SimpleDateFormat("h:m:s a").format(new Date()));
        params.put("person", "5");
        params.put("eday", "10");
        return params;
    }
}
