/*
 * Builds the POST form for the dua update endpoint. getParams reads the fragment's dua item, its
 * edited text and the user's city and country when Volley sends the request. The fragment's view
 * must therefore exist by then.
 */
package app.dua3;

import com.android.volley.toolbox.StringRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import app.settings.AppSettings2;

public final class DuaUpdateRequest extends StringRequest
{

    public java.util.Map getParams()
    {
        HashMap hashmap = new HashMap();
        hashmap.put("id", fragment.duaItem.id);
        hashmap.put("name", fragment.duaItem.title);
        hashmap.put("dua", fragment.descriptionInput.getText().toString());
        hashmap.put("city", AppSettings2.userCity);
        hashmap.put("country", AppSettings2.userCountry);
        // Twelve-hour time with unpadded fields, so 3:05:09 PM is sent as 3:5:9 PM.
        hashmap.put("time", (new SimpleDateFormat("h:m:s a")).format(new Date()));
        hashmap.put("person", "5");
        hashmap.put("eday", "10");
        return hashmap;
    }

    public final EditDuaFragment fragment;
    public DuaUpdateRequest(EditDuaFragment fragment1, DuaUpdateResponseListener duaupdateresponselistener, DuaUpdateErrorListener duaupdateerrorlistener)
    {
        // Method 1 is Volley's POST; the two listeners receive the result or the error.
        super(1, "https://www.server.example/dev/api/duaupdate.php", duaupdateresponselistener, duaupdateerrorlistener);
        fragment = fragment1;
    }
}
