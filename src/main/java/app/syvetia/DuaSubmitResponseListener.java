/*
 * Handles the server reply to a dua submission. It reads the first entry of the "data" array and
 * saves it locally through the activity's dua adapter with today's date. It then refreshes the
 * affected lists and shows a confirmation dialog whose OK button is handled by
 * DuaSubmitOkListener. The progress dialog is dismissed first. A reply that is not JSON, has an
 * empty array or lacks a field is only logged, and then no dialog appears.
 */
package app.syvetia;

import com.SydaTro.IslamicCalFree.R;
import com.Melletix.DuaRequestActivity;

import java.text.ParseException;
import java.util.Date;

import app.settings.AppUtils;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DuaSubmitResponseListener
        implements Response.Listener<String> {
    public final DuaRequestActivity activity;

    public DuaSubmitResponseListener(DuaRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            activity.progressDialog.dismiss();
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.getJSONArray("data");
            // Only index 0 is read; any further entries are ignored.
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String duaId = jsonObject.getString("id");
            String duaName = jsonObject.getString("name");
            String duaCity = jsonObject.getString("city");
            String duaCountry =
                    jsonObject.getString("country");

            String duaTime =
                    jsonObject.getString("time");
            String duaContent = jsonObject.getString("dua");
            String duaPerson =
                    jsonObject.getString("person");

            String eday =
                    jsonObject.getString("eday");
            // Stays empty if formatting fails, and the dua is still inserted with that empty date.
            String lastInserted = "";
            try {
                lastInserted =
                        AppUtils.formatDate(new Date(), "dd/MM/yyyy");
            } catch (ParseException pex) {
                pex.printStackTrace();
            }
            activity.duaAdapter.insertDua(duaId,
                    duaName, duaCity, duaCountry, duaTime, duaContent,
                    duaPerson, eday, lastInserted);

            // Tab 2 shows the user's own duas: the static list is reloaded from the database and a
            // status sync starts, but only if that fragment already has an adapter.
            if (activity.selectedTab == 2) {
                DuaRequestFragment fragment = activity.myDuasFragment;
                if (fragment.adapter != null) {
                    DuaRequestFragment.myDuas =
                            fragment.database.getAllDuas();
                    fragment.adapter.notifyDataSetChanged();
                    fragment.syncDuaStatus();
                }
            }

            // The all-duas list kept from before the post is dropped and read from the server
            // again, at once when it is the tab shown, else when it is next shown, so that it
            // lists the new request too.
            DuaRequestFragment.allDuas = null;
            // With endLimit 0, the next loadDuas treats its request as the first page, showing the
            // progress dialog and starting from row 0.
            DuaRequestFragment.startLimit = DuaRequestFragment.endLimit = 0;
            // When the fragment is not shown now, onCreateView fetches the list later because it
            // finds allDuas null.
            if (activity.selectedTab == 1 && activity.allDuasFragment.isAdded()) {
                activity.allDuasFragment.loadDuas();
            }

            String msg = activity.getString(R.string.LocalizeSubmitDuaMsg);
            AppUtils.createSingleButtonDialog(activity,
                    activity.getString(R.string.app_name),
                    msg, activity.getString(R.string.ok),
                    new DuaSubmitOkListener(this)).show();

        } catch (JSONException jex) {
            jex.printStackTrace();
        }
    }
}
