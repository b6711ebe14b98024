/*
 * Shows one of two dua lists chosen by listMode: mode 1 pages through all duas from the server,
 * and any other mode syncs the statuses of the user's own duas, then lists them from the local
 * DuaDatabase. The lists, paging limits and saved scroll states are static, so they outlive this
 * fragment's views and are shared with the listener classes. Those classes append pages, reset the
 * lists after a submission and call loadDuas and syncDuaStatus. listMode is never assigned here
 * and is read in onCreateView, so it must be set by then. onStop saves each mode's scroll position
 * and restoreLayoutState reapplies it.
 */
package app.syvetia;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SydaTro.IslamicCalFree.R;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.dua2.DuaAdapter;
import app.homebox.DuaDatabase;
import app.model.Dua;
import app.settings.AppSettings2;
import app.settings.AppUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DuaRequestFragment extends Fragment {
    /**
     * Static so scroll positions outlive the fragment. Each mode saves under its own key, so the
     * two lists do not overwrite each other.
     */
    public static Bundle savedLayoutState;
    /**
     * Every page fetched so far, shared by all instances. Null means nothing is cached, which
     * makes onCreateView in mode 1 request the first page instead of redisplaying the list.
     */
    public static ArrayList<Dua> allDuas;
    /**
     * Set to an empty list before the first sync and replaced by database.getAllDuas() on each
     * reply; the reply only redraws the list while this is non-null.
     */
    public static ArrayList<Dua> myDuas;

    /**
     * Row window of the page request. Both limits are 0 until the first request and are reset to 0
     * by DuaSubmitResponseListener, which makes the next loadDuas start over.
     */
    public static int startLimit = 0;
    public static int endLimit = 0;

    public FragmentActivity activity;
    public RecyclerView recyclerView;
    public DuaAdapter adapter;
    /**
     * 1 selects the paged list of all duas. restoreLayoutState does nothing for 0 and restores
     * only modes 1 and 2.
     */
    public int listMode;
    public DuaDatabase database;
    public AppSettings2 settings;
    public ProgressDialog progressDialog;
    public SwipyRefreshLayout refreshLayout;
    /**
     * Only the most recent page request is kept, so onDestroy can cancel it.
     */
    public DuaListRequest listRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once and used for dialogs, the adapter and the request queue; onDestroy sets it
        // back to null.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.layout_dua_request_fragment, container, false);
        progressDialog = AppUtils.createProgressDialog(activity);
        recyclerView = rootView.findViewById(R.id.rvDuas);
        refreshLayout = rootView.findViewById(R.id.swipyrefreshlayout);
        refreshLayout.setColorSchemeColors(Color.DKGRAY);

        refreshLayout.setDistanceToTriggerSync(50);

        refreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (listMode == 1) {
                    loadDuas();
                }
            }
        });

        // Pull to refresh only pages the list of all duas
        if (listMode != 1) {
            refreshLayout.setEnabled(false);
        }

        // database is not cleared in onDestroy, so it is created once per fragment instance and
        // reused when the view is inflated again.
        if (database == null) {
            database = new DuaDatabase(activity);
        }
        settings = AppSettings2.getInstance(activity);
        settings.loadSettings();
        if (listMode == 1) {
            // A cached list is shown again without a network call; only a null list triggers the
            // first request.
            if (allDuas == null) {
                loadDuas();
            } else {
                // adapter lives until onDestroy. When only the view was rebuilt, the old adapter
                // is attached to the new RecyclerView and pointed at the current allDuas, which a
                // submission may have replaced.
                if (adapter == null) {
                    adapter = new DuaAdapter(allDuas, database, activity,
                            listMode, settings, this);
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    recyclerView.setAdapter(adapter);
                } else {
                    if (recyclerView.getLayoutManager() == null) {
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    }
                    recyclerView.setAdapter(adapter);
                    adapter.items = allDuas;
                    adapter.notifyDataSetChanged();
                }
                // Runs after the layout manager is set, because the saved state is applied to it.
                // On a first fetch the response listener calls this instead.
                restoreLayoutState();
            }

        } else {
            // The user's list is built only when the sync reply arrives, so nothing is listed
            // until then.
            syncDuaStatus();
        }
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();

        // A missing recyclerView or any other failure is ignored, leaving the previously saved
        // state in place.
        try {
            if (savedLayoutState == null) {
                savedLayoutState = new Bundle();
            }
            if (listMode == 1) {
                if (recyclerView.getLayoutManager() != null) {
                    savedLayoutState.putParcelable("layoutManagerAll", recyclerView.getLayoutManager().onSaveInstanceState());
                }
            } else {
                if (recyclerView.getLayoutManager() != null) {
                    savedLayoutState.putParcelable("layoutManagerOfMine", recyclerView.getLayoutManager().onSaveInstanceState());
                }
            }
        } catch (Exception ex) {
            //SKIP
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Volley does not deliver the reply of a cancelled request, so DuaListResponseListener
        // will not reach the views nulled below.
        if (listRequest != null) {
            listRequest.cancel();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Views and adapter are released, but the static lists, limits and savedLayoutState remain
        // for the next instance.
        activity = null;
        adapter = null;
        refreshLayout = null;
        recyclerView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Requests the next page of all duas; DuaListResponseListener appends it to allDuas and
     * DuaListErrorListener handles failure. With no network it only shows a dialog and leaves the
     * limits unchanged.
     */
    public void loadDuas() {
        if (AppUtils.isNetworkAvailable(activity)) {
            if (allDuas == null) {
                allDuas = new ArrayList<>();
            }
            // endLimit 0 marks the first page: the blocking progress dialog is shown and
            // startLimit stays 0. Later pages come from swipes, whose spinner shows progress, and
            // start where the last request ended.
            if (endLimit == 0) {
                progressDialog.show();
            } else {
                startLimit = endLimit;
            }
            // A new request object is needed each time, because DuaListRequest reuses the params
            // it built on its first getParams call.
            listRequest = new DuaListRequest(
                    new DuaListResponseListener(this),
                    new DuaListErrorListener(this));
            AppUtils.addToRequestQueue(listRequest, activity);
        } else {
            String msg = activity.getString(R.string.nointernet);
            AppUtils.createSingleButtonDialog(activity,
                    activity.getString(R.string.app_name),
                    msg, activity.getString(R.string.ok),
                    new NoInternetDismissListener()).show();
        }
    }

    /**
     * Sends the ids of locally pending duas, writes each returned status into the database, then
     * reloads the user's duas from it into the list. The progress dialog stays up for the whole
     * round trip, and either listener closes it.
     */
    public void syncDuaStatus() {
        if (AppUtils.isNetworkAvailable(activity)) {
            if (myDuas == null) {
                myDuas = new ArrayList<>();
            }
            progressDialog.show();
            StringRequest jsonArrayRequest =
                    new StringRequest(StringRequest.Method.POST,
                            "http://api.example/api" +
                                    "/getduastatus.php",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        // The reply must be an object with a "data" array of id
                                        // and status pairs. A parse error is logged and leaves the
                                        // list as it was, though statuses already written stay in
                                        // the database.
                                        JSONObject object = new JSONObject(response);
                                        JSONArray jsonArray = object.getJSONArray("data");

                                        JSONObject jsonObject;
                                        String duaId;
                                        String duaStatus;
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            jsonObject = jsonArray.getJSONObject(i);
                                            duaId = jsonObject.getString("id");
                                            duaStatus = jsonObject.getString("status");
                                            database.updateDuaStatus(duaId, duaStatus);
                                        }
                                        // recyclerView is null after onDestroy, so a reply that
                                        // arrives late only updates the database.
                                        if (myDuas != null && recyclerView != null) {
                                            myDuas = database.getAllDuas();
                                            if (adapter == null) {
                                                // Mode 2 is passed whatever listMode is, because
                                                // this list always holds the user's own duas.
                                                adapter =
                                                        new DuaAdapter(myDuas, database, activity,
                                                                2, settings, DuaRequestFragment.this);
                                                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                                                recyclerView.setAdapter(adapter);
                                            } else {
                                                if (recyclerView.getLayoutManager() == null) {
                                                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                                                }
                                                recyclerView.setAdapter(adapter);
                                                adapter.items = myDuas;
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    } catch (JSONException jex) {
                                        jex.printStackTrace();
                                    }

                                }

                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    try {
                                        progressDialog.dismiss();
                                        error.printStackTrace();
                                    } catch (Exception ex) {
                                    }
                                }
                            }) {

                        @Override
                        public Map<String, String> getParams() {

                            // Starts as "0" so the parameter is never empty: with pending ids 7
                            // and 9 it becomes "0,7,9". With no pending row, the loop reads from
                            // an empty cursor and throws, and the catch leaves "0".
                            String duaIds = "0";

                            DuaDatabase duaDatabase = database;
                            try {
                                SQLiteDatabase openDatabase = DuaDatabase.database;
                                // The static connection is opened here when it is null or closed,
                                // and it is closed after the read whether or not it was open
                                // before.
                                if (openDatabase == null || !openDatabase.isOpen()) {
                                    DuaDatabase.database = SQLiteDatabase.openDatabase(
                                            "/data/data/com.SydaTro.IslamicCalFree/databases/DuaPrayer.sqlite",
                                            null, 0);
                                }
                                duaDatabase.cursor =
                                        DuaDatabase.database.rawQuery(
                                                "select id from tbl_duaprayer where duastatus = 'Pending' ", null);
                                duaDatabase.cursor.moveToFirst();

                                // Comma-separated ids of the duas still pending, after a leading "0"
                                do {
                                    duaIds = duaIds + "," + duaDatabase.cursor
                                            .getString(duaDatabase.cursor.getColumnIndex("id"));
                                } while (duaDatabase.cursor.moveToNext());
                                duaDatabase.cursor.close();
                                DuaDatabase.database.close();
                            } catch (Exception ex) {
                                // On failure the cursor and connection are closed as on the normal
                                // path; errors while closing are ignored.
                                try {
                                    if (duaDatabase.cursor != null) {
                                        duaDatabase.cursor.close();
                                    }
                                    DuaDatabase.database.close();
                                } catch (Exception exception) {
                                    //SKIP
                                }
                                ex.printStackTrace();
                            }
                            Map<String, String> params = new HashMap<>();
                            params.put("duaids", duaIds);
                            return params;

                        }

                    };
            AppUtils.addToRequestQueue(jsonArrayRequest, activity);
        } else {
            AppUtils.createSingleButtonDialog(getContext(),
                    getContext().getString(R.string.app_name),
                    getContext().getString(R.string.nointernet),
                    getContext().getString(R.string.ok),
                    new DismissListener()).show();
        }
    }

    /**
     * Hands the state that onStop saved for the current mode to the layout manager. Nothing
     * happens in mode 0, without saved state, or when the view has no layout manager, whose
     * exception is caught.
     */
    public void restoreLayoutState() {
        try {
            if ((savedLayoutState != null) && listMode != 0) {
                if (listMode == 1) {
                    if (savedLayoutState.getParcelable("layoutManagerAll") != null) {
                        recyclerView.getLayoutManager().onRestoreInstanceState(savedLayoutState.getParcelable("layoutManagerAll"));
                    }
                } else if (listMode == 2) {
                    if (savedLayoutState.getParcelable("layoutManagerOfMine") != null) {
                        recyclerView.getLayoutManager().onRestoreInstanceState(savedLayoutState.getParcelable("layoutManagerOfMine"));
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

}
