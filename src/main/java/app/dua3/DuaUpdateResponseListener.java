/*
 * Handles a successful dua update reply. It closes the progress dialog and reads the first element
 * of the JSON "data" array. It stores those fields with today's date in the local dua database,
 * asks the save listener to resync if one is set, and closes the edit dialog. A JSON parse failure
 * is only logged, and the edit dialog stays open.
 */
package app.dua3;

import java.text.ParseException;
import java.util.Date;

import app.settings.AppUtils;
import app.syvetia.DuaRequestFragment;
import app.homebox.DuaDatabase;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class DuaUpdateResponseListener
        implements Response.Listener
{

    public void onResponse(Object obj)
    {
        String response = (String)obj;
        try
        {
            // Dismissed before parsing, so the spinner closes even when the reply is malformed
            // JSON.
            fragment.progressDialog.dismiss();
            JSONObject jsonobject = (new JSONObject(response)).getJSONArray("data").getJSONObject(0);
            String s = jsonobject.getString("id");
            String s1 = jsonobject.getString("name");
            String city = jsonobject.getString("city");
            String country = jsonobject.getString("country");
            String time = jsonobject.getString("time");
            String dua = jsonobject.getString("dua");
            String person = jsonobject.getString("person");
            String eday = jsonobject.getString("eday");
            String date;
            try {
                // If date formatting fails, the update still goes ahead with an empty date string.
                date = AppUtils.formatDate(new Date(), "dd/MM/yyyy");
            } catch (ParseException e) {
                e.printStackTrace();
                date = "";
            }
            fragment.database.getClass();
            DuaDatabase.updateDua(s, s1, city, country, time, dua, person, date);


            final DuaRequestFragment delegateCallback = fragment.saveListener;
            if (delegateCallback != null)
                delegateCallback.syncDuaStatus();

            fragment.dismiss();



        } catch(JSONException e1) {
            e1.printStackTrace();
        }

    }

    public final EditDuaFragment fragment;
    public DuaUpdateResponseListener(EditDuaFragment fragment1)
    {
        fragment = fragment1;
    }
}
