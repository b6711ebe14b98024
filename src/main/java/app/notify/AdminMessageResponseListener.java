/*
 * Handles the counter response for AdminMessageListFragment. It dismisses the fragment's progress
 * dialog if showing and reads the JSON body's "data" array. For each entry whose typeid equals the
 * fragment's typeId, it stores the click and totalview values through updateStats, and then it
 * reloads the list.
 */
package app.notify;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class AdminMessageResponseListener implements Response.Listener {
    public final AdminMessageListFragment fragment;

    public AdminMessageResponseListener(AdminMessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        // The listener is registered on a StringRequest, so the body arrives as a String.
        String response2 = (String)response;
        AdminMessageListFragment fragment = this.fragment;
        try {
            if (fragment.progressDialog.isShowing()) {
                fragment.progressDialog.dismiss();
            }


            JSONObject obj = new JSONObject(response2);
            // A body that is not JSON or lacks "data" throws here, so the list is not reloaded.
            JSONArray array = obj.getJSONArray("data");
            // Store the counters of every entry that belongs to the shown message type
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj1 = array.getJSONObject(i);
                final String tid = obj1.getString("typeid");
                final String nid = obj1.getString("id");
                final String like = obj1.getString("click");
                final String view = obj1.getString("totalview");
                if(tid.equals(fragment.typeId)) {
                    // A failing update is printed and the loop continues with the next entry.
                    try {
                        fragment.store.updateStats(tid,nid,like,view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            fragment.refreshList();

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
