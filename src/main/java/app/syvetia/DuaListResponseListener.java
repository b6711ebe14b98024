/*
 * Turns one page of the dua list reply into Dua objects and appends them to the static
 * DuaRequestFragment.allDuas. Each item's id is looked up in the local database, and the prayed
 * value returned is stored with the server fields. On the first page it creates the adapter and
 * restores the saved scroll state. On later pages it rebinds the existing adapter and scrolls to
 * where the new items begin. The swipe spinner and progress dialog are closed before parsing, so
 * they close even when the reply is malformed.
 */
package app.syvetia;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import app.dua2.DuaAdapter;
import app.model.Dua;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DuaListResponseListener implements Response.Listener<String> {
    public final DuaRequestFragment fragment;

    public DuaListResponseListener(DuaRequestFragment frg) {
        fragment = frg;
    }

    @Override
    public void onResponse(String response) {
        JSONObject jsonObject;
        JSONArray jsonArray;
        try {
            if (fragment.refreshLayout != null) {
                fragment.refreshLayout.setRefreshing(false);
            }
            if (fragment.progressDialog.isShowing()) {
                fragment.progressDialog.dismiss();
            }
            jsonObject = new JSONObject(response);
            jsonArray = jsonObject.getJSONArray("dua");
            JSONObject obj;
            String id;
            String city;
            String country;
            String name;
            String time;
            String dua;
            String person;
            String status;
            String dualadmin;
            // allDuas may have been set to null after a submission, so it is recreated before
            // appending.
            if (DuaRequestFragment.allDuas == null) {
                DuaRequestFragment.allDuas = new ArrayList<>();
            }
            // Size before this page is added; it becomes the scroll target for the new items.
            int itemsCount = DuaRequestFragment.allDuas.size();
            // An empty page means there is nothing more to load
            if (jsonArray.length() == 0) {
                // A disabled layout no longer fires onRefresh, so no further pages are requested.
                if (fragment.refreshLayout != null) {
                    fragment.refreshLayout.setEnabled(false);
                }
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                obj = jsonArray.getJSONObject(i);
                id = obj.getString("id");
                city = obj.getString("city");
                country = obj.getString("country");
                name = obj.getString("name");
                time = obj.getString("time");
                dua = obj.getString("description");
                person = obj.getString("person");
                status = obj.getString("click");
                dualadmin = obj.getString("isadmin");

                fragment.database.ensureAllDuaPrayer(id);
                String prayed = fragment.database.checkDuaPrayed(id);

                // The server's "click" field is the number of people who made the dua.
                Dua d = new Dua(id, city, country, name, dua, status, prayed);
                d.isAppDua = dualadmin;
                DuaRequestFragment.allDuas.add(d);
            }

            // No adapter means this is the first page since the fragment was created, or since
            // onDestroy cleared it.
            if (fragment.adapter == null) {
                fragment.adapter = new DuaAdapter(DuaRequestFragment.allDuas, fragment.database, fragment.activity,
                        fragment.listMode,
                        fragment.settings, fragment);
                fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.activity));
                fragment.recyclerView.setAdapter(fragment.adapter);
                fragment.restoreLayoutState();
            } else {
                if (fragment.recyclerView.getLayoutManager() == null) {
                    fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.activity));
                }
                fragment.adapter.items = DuaRequestFragment.allDuas;
                fragment.adapter.notifyDataSetChanged();
                int cnt = DuaRequestFragment.allDuas.size();
                int position = itemsCount;

                // With 25 items before and 50 now, the list scrolls to position 26. If the page
                // added one item or none, it scrolls to the old size, 25.
                if (cnt > itemsCount + 1) {
                    position = itemsCount + 1;
                }
                fragment.recyclerView.smoothScrollToPosition(position);
            }
        } catch (JSONException e) {
            // A malformed reply or missing field is only logged. Items parsed before the failure
            // stay in allDuas, but the adapter is not refreshed.
            e.printStackTrace();
        }
    }
}
